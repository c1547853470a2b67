/*
 * Shows message threads sorted newest first, followed by one lazy-loading footer row whose
 * creation and binding come from LazyLoadingAdapter. Threads live in a SortedList whose callback
 * orders them by date, matches them by id, and forwards its insert, remove and change events to
 * this adapter. The footer sits at the position equal to the thread count and only exists when
 * there is at least one thread.
 */
package ui

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.base.ThreadsResponse
import app.support.StringUtils
import listadapters.LazyLoadingAdapter
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat

class ThreadListAdapter(private val mContext: Context) : LazyLoadingAdapter<RecyclerView.ViewHolder>() {
    fun interface ThreadClickListener {
        fun onThreadClick(adapterPosition: Int, renleFenThread: ThreadsResponse.RenleFenThread)
    }

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private var threadClickListener: ThreadClickListener? = null
    private val mThreads: SortedList<ThreadsResponse.RenleFenThread>

    inner class ThreadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val subjectView: AppCompatTextView
        private val dateView: TextView
        private var thread: ThreadsResponse.RenleFenThread? = null
        // Unread threads get a bold subject, and the subject is HTML-unescaped before it is shown.
        fun bind(thread: ThreadsResponse.RenleFenThread) {
            this.thread = thread
            if (thread.isUnread) {
                subjectView.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                subjectView.setTypeface(Typeface.DEFAULT)
            }
            subjectView.text = StringUtils.unescapeHtml(thread.subject)
            dateView.text = DateFormat.EEE_d_MMMM_YYYY_hh_mm_a.format(thread.date)
        }

        override fun onClick(v: View) {
            // thread is set by bind, which runs before the row can be clicked.
            threadClickListener?.onThreadClick(adapterPosition, thread!!)
        }

        init {
            itemView.setOnClickListener(this)
            subjectView = itemView.findViewById(R.id.kb_subject_text_view)
            dateView = itemView.findViewById(R.id.kb_date_text_view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_ITEM -> {
            ThreadViewHolder(mLayoutInflater.inflate(R.layout.list_item_secure_mail_thread, parent, false))
        }
        TYPE_FOOTER -> {
            createFooterViewHolder(mLayoutInflater, parent)
        }
        else -> {
            throw IllegalArgumentException("Illegal view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ITEM) {
            (holder as ThreadViewHolder).bind(mThreads[position])
        } else if (holder is LazyLoadingAdapter.FooterViewHolder) {
            bindFooterViewHolder(holder)
        }
    }

    /**
     * Adds each thread inside one batch, so the SortedList sends grouped notifications at the end.
     * A thread whose id and date match one already held replaces it, and threads missing from the
     * array are kept.
     */
    fun replaceThreads(threads: Array<ThreadsResponse.RenleFenThread>) {
        mThreads.beginBatchedUpdates()
        for (thread in threads) {
            mThreads.add(thread)
        }
        mThreads.endBatchedUpdates()
    }

    fun clearThreads() {
        mThreads.clear()
        // The full refresh also drops the footer row. The SortedList's own removal events do not
        // cover it, since the count falls from size + 1 to 0.
        notifyDataSetChanged()
    }

    fun setThreadClickListener(onThreadClickListener: ThreadClickListener) {
        threadClickListener = onThreadClickListener
    }

    /**
     * With 5 threads there are 6 rows: positions 0 to 4 are threads and 5 is the footer. No
     * threads means no footer.
     */
    override fun getItemCount() = if (mThreads.size() == 0) 0 else mThreads.size() + 1
    override fun getItemViewType(position: Int) = if (mThreads.size() == position) TYPE_FOOTER else TYPE_ITEM
    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_FOOTER = 1
    }

    init {
        mThreads = SortedList(ThreadsResponse.RenleFenThread::class.java, ThreadDiffCallback(this))
        state = 0
    }

    private class ThreadDiffCallback(adapter: RecyclerView.Adapter<*>) : SortedListAdapterCallback<ThreadsResponse.RenleFenThread>(adapter) {
        override fun compare(o1: ThreadsResponse.RenleFenThread, o2: ThreadsResponse.RenleFenThread): Int {
            // The reversed arguments sort newest first. When o1 is older than o2, the result is
            // positive, so o1 goes after o2.
            return o2.date.compareTo(o1.date)
        }

        override fun areItemsTheSame(item1: ThreadsResponse.RenleFenThread, item2: ThreadsResponse.RenleFenThread): Boolean {
            return item1.id == item2.id
        }

        /**
         * The subject and read state are compared, so a thread that changes in either raises a
         * change notification and its row is bound again.
         */
        override fun areContentsTheSame(oldItem: ThreadsResponse.RenleFenThread, newItem: ThreadsResponse.RenleFenThread): Boolean {
            return oldItem.subject == newItem.subject && oldItem.isUnread == newItem.isUnread
        }
    }
}
