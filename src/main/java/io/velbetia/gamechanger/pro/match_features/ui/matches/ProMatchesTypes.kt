package io.velbetia.gamechanger.pro.match_features.ui.matches

/**
 * Which fixtures a matches list shows; type is the value passed as FIXTURE_LIST_TYPE.
 */
enum class ProMatchesTypes(val type: String, val showFixtures: Boolean, val showResults: Boolean) {
    ALL("all", true, true),
    FIXTURES("fixtures", true, false),
    RESULTS("results", false, true),
    ALL_EVENTS("all_events", true, true);

    companion object {
        /**
         * An unknown type gives ALL.
         */
        fun from(type: String?): ProMatchesTypes {
            return entries.find { it.type == type } ?: ALL
        }
    }
}
