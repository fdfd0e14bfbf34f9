/*
 * Keeps a most-recent-first list of up to 15 search strings in private shared preferences, stored
 * as one comma-terminated string under a single key. Saving reads that string, splits it, moves a
 * repeated entry to the front, drops the oldest and writes it back; reading splits the same string
 * into a list.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.text.TextUtils
import com.weldefen.commons.util.PreferenceUtil

class HistoryHelper {
    private val searchHistory = "contact_history"
    /**
     * 最大搜索记录数量
     */
    private val maxHistorySize = 15


    fun saveSearchHistory(inputText: String?, context: Context) {
        val sp = PreferenceUtil.getPrivateSharedPreferences(context)
        if (TextUtils.isEmpty(inputText)) {
            return
        }
        val longHistory = sp.getString(searchHistory, "")!!
        // Trailing empty pieces are dropped, so "a,b," gives [a, b] and an empty stored value
        // gives an empty list, which sends the first save to the else branch.
        val tmpHistory = longHistory.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val itemList = tmpHistory.toMutableList()
        val editor = sp.edit()
        if (itemList.size > 0) {
            // 已存在的相同记录先移除，再放到最前面
            for (i in 0 until itemList.size) {
                // Only the first match is removed, because each earlier save already removed
                // duplicates before adding.
                if (inputText == itemList[i]) {
                    itemList.removeAt(i)
                    break
                }
            }
            itemList.add(0, inputText!!)
            if (itemList.size > maxHistorySize) {
                // One removal is enough: the list grows by one per save, so it holds at most 16
                // here.
                itemList.removeAt(itemList.size - 1)
            }
            val sb = StringBuilder()
            for (history in itemList) {
                sb.append("$history,")
            }
            editor.putString(searchHistory, sb.toString())
            editor.apply()
        } else {
            editor.putString(searchHistory, "$inputText,")
            editor.commit()
        }
    }

    fun getSearchHistory(context: Context): List<String> {
        val sp = PreferenceUtil.getPrivateSharedPreferences(context)
        val longHistory = sp.getString(searchHistory, "")!!
        val tmpHistory = longHistory.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
        if (tmpHistory.size == 1 && tmpHistory[0] == "") {
            tmpHistory.clear()//解决初始历史记录为空时会出现一个空数据的问题
        }
        return tmpHistory

    }

}
