package app.main.handlers.result

import android.content.Intent

/** What came back from startActivityForResult, handed to the coroutine waiting on it. */
class ActivityResult(val resultCode: Int, val data: Intent?)
