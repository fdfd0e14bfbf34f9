/*
 * Hosts the message list: on creation it puts a new MessageListFragment in place through
 * replaceFragment, and a back press finishes the activity after the default handling runs.
 */
package com.weldefen.nypay.ui.messageCenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.weldefen.nypay.framework.BaseActivity

/**
 * 消息列表
 */
class MessageListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        replaceFragment(MessageListFragment.getInstance())
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    companion object {
        /**
         * A null context is tolerated: nothing is started.
         */
        fun show(context: Activity?) {
            // The elvis return leaves before the intent is built, so the safe call below never
            // sees null.
            val intent = Intent(context ?: return, MessageListActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
