/*
 * Runs a timed multiple-choice quiz. Each question is drawn at random and shown with three
 * choices, and the tapped choice is checked against the question's right answer while a 20-second
 * countdown runs. Correct answers add points and draw the next question. A wrong answer or a
 * timeout opens a lose dialog, and enough correct answers open a win dialog and add to
 * PointController. The dialogs call back into this activity to restart, exit, or continue after a
 * rewarded ad, which is loaded at start and reloaded after each reward, while the active flag
 * decides whether any dialog may be shown.
 */
package com.valteren.mathsetinfoL1.ui.main.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.valteren.mathsetinfoL1.data.repository.QuizRepository
import com.valteren.mathsetinfoL1.databinding.FragmentQuizBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.Quiz
import com.valteren.mathsetinfoL1.ui.main.view.dialog.DialogLoseQuiz
import com.valteren.mathsetinfoL1.ui.main.view.dialog.DialogWonQuiz
import com.valteren.mathsetinfoL1.ui.main.viewmodel.QuizViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.quizViewModel
import com.valteren.mathsetinfoL1.utils.PointController
import com.valteren.mathsetinfoL1.utils.getListOfQuiz

class MainActivityQuiz : AppCompatActivity(), DialogWonQuiz.ButtonClickWon,
    DialogLoseQuiz.ButtonClickLose {
    /**
     * True only between onStart and onStop. win() and lose() show their dialogs only while it
     * holds, so a timeout while the activity is hidden shows nothing.
     */
    var active = false
    /**
     * The question on screen, set by setupQuiz(), which must run before any answer is checked.
     */
    lateinit var quiz: Quiz
    private lateinit var binding: FragmentQuizBinding
    private var TAG = "playQuiz"
    private var viewModel: quizViewModel? = null

    var quizs: List<Quiz> = getListOfQuiz()

    /**
     * Grows by 2 for each correct answer; testTheRightAnswer compares it against 10 to decide when
     * a correct answer wins.
     */
    var points = 0
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * Drops by one for each correct answer that does not end the round, and is shown as remaining
     * out of 6.
     */
    var questions = 6

    /**
     * Twenty seconds per question, ticking once a second. Timeout is a loss, whether a last tick
     * reads 0 or the countdown finishes after a tick that read 1.
     */
    private val timer = object : CountDownTimer(20000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val seconds = millisUntilFinished / 1000
            binding.timer.text = " العداد : $seconds"
            // Six seconds or fewer switches the label to the warning color, otherwise it shows the
            // calm color.
            if (seconds <= 6)
                binding.timer.setTextColor(Color.parseColor("#FF4081"))
            else
                binding.timer.setTextColor(Color.parseColor("#388E3C"))

            // Timeout counts as a wrong answer. It goes through lose(), so it only has an effect
            // while the activity is active. Cancelling keeps onFinish from losing a second time.
            if (seconds.toInt() == 0) {
                Log.d("Timer", "Timer = 0")
                cancel()
                lose()
            }
        }

        override fun onFinish() {
            Log.d(TAG, "Timer finich")
            lose()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context = this
        activity = this
        binding = FragmentQuizBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MobileAds.initialize(context) {}

        // mRewardedAd is still null at this point, so the full-screen callbacks are attached again
        // from onAdLoaded once an ad arrives.
        RewordCallBacks()

        // setupQuiz must come before setupUi, because setupUi starts the timer and wires the
        // buttons that read quiz.
        setupQuiz()
        setupUi()
        loadRewardAds()


    }


    override fun onBackPressed() {
        finish()
    }


    /**
     * Null until a load succeeds, and reset to null on load failure or when the ad is dismissed;
     * ShowTheAdReword falls back to a full restart while it is null.
     */
    private var mRewardedAd: RewardedAd? = null

    /**
     * The load is asynchronous: the result lands in mRewardedAd through the callback, not by the
     * time this method returns.
     */
    private fun loadRewardAds() {
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(
            context, "ca-app-pub-0000000000000000/0000000000", adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mRewardedAd = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mRewardedAd = rewardedAd
                    RewordCallBacks()
                }
            })

    }

    private fun setupViewModel() {
        val repository =
            QuizRepository(DatabaseBuilder.getInstance(context))
        viewModel = ViewModelProviders.of(this, QuizViewModelFactory(repository))
            .get(quizViewModel::class.java)
    }

    /**
     * answer is the text of the tapped choice and must equal quiz.rightAnswer exactly. Trace: over
     * the first five correct answers points goes 0, 2, 4, 6, 8, 10 while questions drops from 6 to
     * 1. The sixth correct answer finds points at 10, so it adds the reward and wins instead of
     * drawing another question.
     */
    fun testTheRightAnswer(answer: String) {

        if (quiz.rightAnswer == answer) {
            // Stopping the countdown first keeps the old timer from calling lose() during the next
            // question.
            cancelTimer()
            if (points < 10) {
                pointsCounter()
                questionCounter()
                setupQuiz()
                startTimer()
            } else {
                PointController.pointAddReword()
                win()
            }

        } else {
            // Cancelling before lose() keeps the running timer from opening a second lose dialog
            // later.
            cancelTimer()
            lose()
        }

    }

    private fun setupUi() {

        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.r1.setOnClickListener {
            testTheRightAnswer(binding.r1Test.text.toString())
        }
        binding.r2.setOnClickListener {
            testTheRightAnswer(binding.r2Test.text.toString())
        }
        binding.r3.setOnClickListener {
            testTheRightAnswer(binding.r3Test.text.toString())
        }

        startTimer()
    }


    fun win() {
        Log.d(TAG, "Wone start")
        if (active) {
            DialogWonQuiz(context, activity, this).show(
                supportFragmentManager,
                "fragment_alert"
            )
        }
    }

    fun lose() {
        Log.d(TAG, "Lose start")
        if (active) {
            DialogLoseQuiz(context, activity, this).show(
                supportFragmentManager,
                "fragment_alert"
            )
        }
    }


    /**
     * Full reset: points and question count return to their start values, and a new question gets
     * a fresh 20 seconds.
     */
    override fun RestartAfterLose() {
        clearPoints()
        clearQuestionCounter()
        cancelTimer()
        setupQuiz()
        startTimer()
        Log.d(TAG, "RestartAfterLose")
    }

    /**
     * The timer stays stopped while the ad plays; whether play resumes depends on the reward
     * listener in ShowTheAdReword.
     */
    override fun ContinueGame() {
        cancelTimer()
        ShowTheAdReword()
    }

    override fun RestartAfterWon() {
        Log.d(TAG, "RestartAfterWon")
        clearPoints()
        clearQuestionCounter()
        cancelTimer()
        setupQuiz()
        startTimer()
    }


    fun startTimer() {
        timer.start()

    }

    fun cancelTimer() {
        timer.cancel()
    }

    /**
     * Updates the points label along with the field so the screen matches the score.
     */
    fun pointsCounter() {
        points += 2
        binding.point.text = " النقاط : $points"
    }

    fun clearPoints() {
        points = 0;
        binding.point.text = " النقاط : $points"
    }

    fun questionCounter() {
        questions--;
        binding.numberQ.text = " الأسئلة : $questions/6"


    }

    fun clearQuestionCounter() {
        questions = 6;
        binding.numberQ.text = " الأسئلة : $questions/6"
    }

    override fun Exit() {
        finish()
    }

    fun RewordCallBacks() {
        if (mRewardedAd != null) {
            mRewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    Log.d(TAG, "Ad was shown.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    Log.d(TAG, "Ad failed to show.")
                }

                // After dismissal the same ad cannot be shown again. Only the reward listener
                // starts a new load, so without a reward a later continue falls back to a restart
                // until another load succeeds.
                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Ad was dismissed.")
                    mRewardedAd = null
                    super.onAdDismissedFullScreenContent()
                }
            }


        }
    }

    fun ShowTheAdReword() {
        if (mRewardedAd != null) {

            if (mRewardedAd != null) {
                // Earning the reward keeps points and question count, draws a new question with a
                // fresh timer, and loads another ad for the next continue.
                mRewardedAd!!.show(activity, OnUserEarnedRewardListener { item ->
                    Log.d(TAG, "User earned the reward.")
                    cancelTimer()
                    setupQuiz()
                    startTimer()
                    loadRewardAds()
                })
            }
        } else {
            // With no ad ready, continuing behaves exactly like restarting after a loss.
            RestartAfterLose()
            Log.d(TAG, "The rewarded ad wasn't ready yet.")
        }

    }

    /**
     * Questions are drawn with replacement, so one can repeat. Kotlin's random() throws on an
     * empty list, so quizs must not be empty.
     */
    fun setupQuiz() {
        quiz = quizs.random()
        binding.question.text = quiz.question
        binding.r1Test.text = quiz.repond1
        binding.r2Test.text = quiz.repond2
        binding.r3Test.text = quiz.repond3
    }

    /**
     * Together with onStop, this bounds the window in which win and lose dialogs may appear.
     */
    override fun onStart() {
        super.onStart()
        active = true
    }

    override fun onStop() {
        super.onStop()
        active = false
    }


}
