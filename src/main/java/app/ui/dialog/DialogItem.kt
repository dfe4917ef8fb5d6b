/*
 * Holds one dialog choice: an Int title, a visibility flag that defaults to true, and the click
 * action.
 */
package app.ui.dialog

/**
 * One choice in a dialog built by DialogHelper: its title, whether it shows, and what it does
 * (passed as onClick, run as action).
 */
class DialogItem(
    val title: Int,
    val visible: Boolean = true,
    onClick: () -> Unit
) {
    val action: () -> Unit = onClick
}
