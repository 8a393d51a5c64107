// Stand-in for Anko's support-fragment arguments helper: puts the String pairs into the
// fragment's arguments.
package org.jetbrains.anko.support.v4

import android.os.Bundle
import android.support.v4.app.Fragment

fun <T : Fragment> T.withArguments(vararg params: Pair<String, String?>): T {
    val bundle = Bundle()
    for ((key, value) in params) {
        bundle.putString(key, value)
    }
    arguments = bundle
    return this
}
