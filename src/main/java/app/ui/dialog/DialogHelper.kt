/*
 * Builds and shows AlertDialog-based dialogs: a list of actions, a single-field text prompt and a
 * two-button confirmation. Each show method calls limitDialogWidth after builder.show(), so it
 * resizes the window of the dialog already on screen. Rows and buttons take their text from a
 * DialogItem's title resource and run its action when tapped.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.handlers.list.ListAdapter
import com.sec.light.browser.R

object DialogHelper {
    @JvmStatic
    fun limitDialogWidth(context: Context, dialog: Dialog) {
        val maxWidth = context.resources.getDimensionPixelSize(R.dimen.dialog_max_size)
        val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.dialog_padding)

        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenSize = Point()

        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getSize(screenSize)

        // Worked case: a 1080 px screen, 16 px padding and a 600 px maximum gives screenWidth =
        // 1080 - 32 = 1048, so 600 is kept; on a 500 px screen, 500 - 32 = 468 replaces it.
        val screenWidth = screenSize.x - paddingHorizontal * 2

        var width = maxWidth

        if (width > screenWidth) {
            width = screenWidth
        }

        // Height stays WRAP_CONTENT; if the dialog has no window, nothing is resized.
        dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Resolves the title resource to a string and hands over to showListDialog with the same
     * items.
     */
    fun showListDialogById(activity: Activity, titleId: Int, vararg items: DialogItem) {
        showListDialog(activity, activity.getString(titleId), *items)
    }

    fun showListDialog(activity: Activity, title: String?, vararg items: DialogItem) {
        val builder = AlertDialog.Builder(activity)

        val inflater = LayoutInflater.from(activity)
        val layout = inflater.inflate(R.layout.list_dialog, null)

        val titleView = layout.findViewById<TextView>(R.id.dialog_title)
        val listView = layout.findViewById<RecyclerView>(R.id.dialog_list)

        // show visible items only
        val visibleItems = items.filter { it.visible }

        // The adapter sees only the visible items and turns each one's title resource id into its
        // label.
        val adapter = ListAdapter(visibleItems) {
            item -> activity.getString(item.title)
        }

        // With a null or empty title, the title view keeps whatever text the layout gives it.
        if (!title.isNullOrEmpty()) {
            titleView.text = title
        }

        listView.layoutManager = LinearLayoutManager(
            listView.context,
            RecyclerView.VERTICAL,
            false
        )
        listView.adapter = adapter
        listView.setHasFixedSize(true)

        builder.setView(layout)

        val dialog = builder.show()

        limitDialogWidth(context = builder.context, dialog)

        // The handler is set after show() so it can refer to the dialog; a tap runs the item's
        // action first, then dismisses.
        adapter.onItemClick = {
            it.action()
            dialog.dismiss()
        }
    }

    fun showEditTextDialog(
        activity: Activity,
        titleId: Int,
        hintId: Int,
        text: String?,
        buttonTextId: Int,
        onTextInput: (String) -> Unit
    ) {
        val inflater = LayoutInflater.from(activity)
        val layout = inflater.inflate(R.layout.dialog_edit_text, null)

        val editText = layout.findViewById<EditText>(R.id.dialog_edit_text)
        editText.setHint(hintId)

        // A null text leaves the field empty, so only the hint shows.
        text?.let {
            editText.setText(text)
        }

        val builder = AlertDialog.Builder(activity)

        builder.setTitle(titleId)
        builder.setView(layout)

        // The typed text reaches onTextInput only through the positive button.
        builder.setPositiveButton(buttonTextId) { _, _ ->
            onTextInput(editText.text.toString())
        }

        val dialog = builder.show()

        limitDialogWidth(context = builder.context, dialog)
    }

    fun showConfirmDialog(
        activity: Activity,
        titleId: Int,
        messageId: Int,
        messageParams: Array<out Any>?,
        okButton: DialogItem,
        cancelButton: DialogItem,
        onCancel: () -> Unit
    ) {
        // messageParams fill the format placeholders of the message string; with null, the string
        // is used as is.
        val message = if (messageParams != null) {
            activity.getString(messageId, *messageParams)
        } else {
            activity.getString(messageId)
        }

        val builder = AlertDialog.Builder(activity)

        builder.setTitle(titleId)
        builder.setMessage(message)

        // Runs when the dialog is cancelled, for example by the back key, and not when either
        // button is pressed.
        builder.setOnCancelListener {
            onCancel()
        }

        builder.setPositiveButton(okButton.title) { _, _ ->
            okButton.action()
        }
        builder.setNegativeButton(cancelButton.title) { _, _ ->
            cancelButton.action()
        }

        val dialog = builder.show()

        limitDialogWidth(context = builder.context, dialog)
    }
}
