/*
 * Wraps a LessonDao, given at construction, in a ViewModel that has no members.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.ViewModel

import com.valteren.mathsetinfoL1.dao.LessonDao

class lesson_pagination_view_model (
    private val lessonDao: LessonDao
    ): ViewModel(){


}
