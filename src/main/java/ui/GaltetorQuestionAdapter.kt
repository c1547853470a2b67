/*
 * Keeps an ordered list of question view models for a RecyclerView, along with a linked dropdown
 * adapter of suggested question texts. Questions are added, removed or replaced through methods
 * that each send the matching change notification, and every holder is given this adapter.
 * scheduleClear defers a call to the listener's onBack through a Handler.
 */
package ui

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.AppUtils
import galtetor.list.GaltetorQuestionViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestionViewModel

class GaltetorQuestionAdapter(private val mContext: Context, val mSuggestedQuestionsAdapter: SuggestedQuestionsAdapter) : RecyclerView.Adapter<GaltetorQuestionViewHolder>() {

    private val mGaltetorQuestions: ArrayList<GaltetorQuestionViewModel> = ArrayList()
    val animationDuration: Int = mContext.resources.getInteger(android.R.integer.config_shortAnimTime)
    /**
     * The no-argument Handler uses the Looper of the thread that constructs it, so this adapter
     * must be created on a thread that has one, such as the main thread.
     */
    private val handler = Handler()
    private val clearRunnable = Runnable {
        listener?.onBack()
    }

    var listener: GaltetorQuestionListener? = null

    fun addQuestion(galtetorQuestionViewModel: GaltetorQuestionViewModel) {
        mGaltetorQuestions.add(galtetorQuestionViewModel)
        notifyItemInserted(mGaltetorQuestions.size - 1)
    }

    fun scheduleClear() {
        // Dropping any pending run first means repeated calls restart the 700 ms delay. As a
        // result, onBack fires once, 700 ms after the last call, and not at all if listener is
        // null at that moment.
        handler.removeCallbacks(clearRunnable)
        handler.postDelayed(clearRunnable, 700)
    }

    fun removeQuestion(galtetorQuestionViewModel: GaltetorQuestionViewModel) {
        mGaltetorQuestions.remove(galtetorQuestionViewModel)
        notifyDataSetChanged()
    }

    /**
     * Rebinds the question at this position so the validation messages now held by its view model
     * are shown.
     */
    fun highlightQuestion(position: Int) {
        notifyItemChanged(position)
    }

    fun setQuestions(questions: List<GaltetorQuestionViewModel>) {
        mGaltetorQuestions.clear()
        mGaltetorQuestions.addAll(questions)
        notifyDataSetChanged()
    }

    fun setSuggestedQuestions(questions: Array<String>) {
        mSuggestedQuestionsAdapter.clear()
        if (AppUtils.isNotEmpty(questions)) {
            mSuggestedQuestionsAdapter.addAll(*questions)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GaltetorQuestionViewHolder {
        return GaltetorQuestionViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_galtetor_question, parent, false), this)
    }

    override fun onBindViewHolder(holder: GaltetorQuestionViewHolder, position: Int) {
        holder.bind(mGaltetorQuestions[position])
    }

    override fun getItemCount(): Int {
        return mGaltetorQuestions.size
    }
}
