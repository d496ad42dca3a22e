/*
 * Shows a full-width dialog anchored to the bottom of the screen with six sort choices, each tied
 * to a FileNode comparator. Tapping a choice passes that view's id and its comparator to the
 * listener, then closes the dialog. The selectedId passed in decides which choice is highlighted,
 * and 0 falls back to the name choice. With a null listener, choosing only closes the dialog.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.comparator.NameSortComparator
import app.comparator.ModifiedSortComparator
import app.comparator.ReverseSortComparator
import app.comparator.SizeSortComparator
import app.comparator.TimeSortComparator
import app.comparator.TypeSortComparator
import app.model.FileNode
import app.viewbinding.SortDialogBinding
import com.tools.app.base.CommonDialog

class SortDialog(context: Context, private var selectedId: Int, private val listener: SortListener?) :
        CommonDialog(context) {

    /**
     * Declared before the init block, so it is already inflated when init runs, because Kotlin
     * runs initializers and init blocks in declaration order.
     */
    private val binding = SortDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.let {
            // A ColorDrawable made with no argument has color 0, which is transparent, so the
            // bound layout supplies the visible background.
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        setCanceledOnTouchOutside(true)

        binding.cancelButton.setOnClickListener(this::onCancelClick)

        // The keys are the option views. Their view ids are what selectedId is compared against
        // and what onSort reports back.
        val itemComparatorMap: Map<TextView, Comparator<FileNode>> = mapOf(
                binding.sortByName to NameSortComparator(),
                binding.sortBySize to SizeSortComparator(),
                binding.sortByTime to TimeSortComparator(),
                binding.sortByType to TypeSortComparator(),
                binding.sortByModified to ModifiedSortComparator(),
                binding.sortByReverse to ReverseSortComparator())

        // No preselected item: default to sorting by name
        if (selectedId == 0) {
            selectedId = binding.sortByName.id
        }

        for (entry in itemComparatorMap) {
            // Only the view whose id equals selectedId is highlighted. An id that matches no
            // option leaves all of them unselected.
            entry.key.isSelected = (entry.key.id == selectedId)
            // Each lambda captures its own entry, so a tap reports the comparator paired with that
            // exact view.
            entry.key.setOnClickListener { onItemClick(entry, it) }
        }

        binding.cancelButton.setOnClickListener { onDismissClick(it) }
    }

    private fun onItemClick(entry: Map.Entry<TextView, Comparator<FileNode>>, view: View) {
        // The dialog is dismissed even when listener is null.
        listener?.onSort(entry.key.id, entry.value)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * id is a view id from this dialog, so a caller can pass it back as selectedId to highlight
     * the same choice next time.
     */
    interface SortListener {
        fun onSort(id: Int, comparator: Comparator<FileNode>)
    }
}
