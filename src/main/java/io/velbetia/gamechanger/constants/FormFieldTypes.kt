/*
 * Holds eight compile-time string constants for kinds of form field, read through the companion
 * object without creating an instance.
 */
package io.velbetia.gamechanger.constants

class FormFieldTypes(val type: Int) {
    companion object {
        const val BODY_TEXT = "bodyText"
        const val CHECK_BOX = "checkbox"
        const val EMAIL_ADDRESS = "emailAddress"
        const val INPUT = "input"
        const val RADIOS = "radios"
        const val SELECT = "select"
        const val TEXT_AREA = "textArea"
        const val UPLOAD = "upload"


    }

}
