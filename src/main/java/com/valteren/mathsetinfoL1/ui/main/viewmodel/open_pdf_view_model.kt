/*
 * Declares an empty class that has no members and no superclass.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

class open_pdf_view_model {

}
