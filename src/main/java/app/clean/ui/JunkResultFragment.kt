package app.clean.ui

/** The name the clean-progress step gives the junk result page. */
typealias JunkResultFragment = CleanResultFragment
