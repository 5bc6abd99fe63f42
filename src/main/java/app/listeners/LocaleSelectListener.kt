/*
 * Passes the picked row's display name, code, list position and flag resource to the screen.
 */
package app.listeners

/** Told of the language picked in LocaleAdapter. */
interface LocaleSelectListener {
    fun onLocaleSelected(language: String, languagecode: String, position: Int, flagImage: Int)
}
