package app.models

/** One language row: its name, flag image, language code and whether it is ticked. */
class LocaleItem(val title: String, val image: Int, val code: String, var checked: Boolean)
