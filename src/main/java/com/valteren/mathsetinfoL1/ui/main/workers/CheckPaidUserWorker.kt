/*
 * Background job that refreshes the signed-in user's payment state. It builds the API and database
 * repositories and fetches the user whose id is stored in prefs. It then writes that user's role
 * and paid flag back to prefs. For paid users it also stores the next payment date through
 * UserData. Any throwable along the way is logged and reported to WorkManager as a failure, so
 * success is returned only when every step has completed.
 */
package com.valteren.mathsetinfoL1.ui.main.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.InfoRepository
import com.valteren.mathsetinfoL1.data.repository.LessonLocalRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.utils.UserData

class CheckPaidUserWorker(val ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {

        return try {
            val apiHelper = ApiHelper(RetrofitBuilder.apiService)
            val dbRoom = DatabaseBuilder.getInstance(ctx)
            UserData(ctx);
            val mainRepoObj = MainRepository(apiHelper)
            val h_obj = HalperWorker(
                mainRepoObj,
                InfoRepository(apiHelper, dbRoom),
                LessonLocalRepository(dbRoom)
            )
            val user = h_obj.getUser(prefs.userId);
            val paid = user.isPaid
            // The role is stored before the paid check, so it is updated for paid and unpaid users
            // alike.
            prefs.userType = user.role;
            if (!paid)
                prefs.isPaid = paid
            else {
                prefs.isPaid = paid;
                val dateFile = user.nextPaymentDate
                UserData(ctx).setDateF(dateFile);

            }
            Log.d("CheckPaidUserWorker", "doWork: Done $user")
            Result.success()
        } catch (e: Throwable) {
            Log.d("WorkerError", "doWork: Done ${e.message}")
            Result.failure()
        }
    }
}
