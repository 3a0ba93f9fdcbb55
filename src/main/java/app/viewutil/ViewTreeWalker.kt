/*
 * Lazily yields the receiver, then, only for ViewGroups, whatever the tree iterator over its
 * children produces.
 */
package app.viewutil

import android.view.View
import android.view.ViewGroup

fun View.ViewTreeWalker() = sequence {
    yield(this@ViewTreeWalker)
    if (this@ViewTreeWalker is ViewGroup) {
        yieldAll(ViewTreeIterator(ChildViewIterator(0, this@ViewTreeWalker)))
    }
}
