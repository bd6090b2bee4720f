/*
 * Lets the user type a school name and shows matching entries from a school list bundled as a JSON
 * asset. initView reads the create flag, loads the list into items, wires the adapter and prefills
 * the field from stored user info. After that, the text watcher from initListener filters items on
 * every edit, so it needs initView to have run first. Picking a suggestion copies its name into
 * the field and closes the list. In create mode a visible next button saves through InfoActivity;
 * otherwise the activity's right text is enabled only while the field holds non-blank text.
 */
package com.zenbenex.zhuamali.setting.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.FragmentSchoolLayoutBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.adapter.SchoolAdapter
import com.zenbenex.zhuamali.setting.bean.SchoolItem
import com.zenbenex.zhuamali.setting.view.InfoActivity
import java.io.IOException
import java.nio.charset.StandardCharsets

class SchoolFragment : BaseInfoFragment<FragmentSchoolLayoutBinding>()  {

    private val schoolAdapter by lazy {
        SchoolAdapter()
    }

    /**
     * The full parsed list; it is lateinit, so filtering before initView assigns it throws.
     */
    private lateinit var items: List<SchoolItem>

    /**
     * When true, the in-layout next button saves and the activity's right text is never toggled.
     */
    private var isCreate = false

    companion object {
        private const val CREATE_KEY = "CREATE_KEY"
        /**
         * Stores the flag in arguments so it survives fragment recreation; initView reads it back.
         */
        fun newInstance(isCreate: Boolean): SchoolFragment {
            val fragment = SchoolFragment()
            val args = Bundle()
            args.putBoolean(CREATE_KEY, isCreate)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Case-insensitive substring match that keeps asset order, e.g. query "tech" keeps "Texas
     * Tech" and "Georgia Tech".
     */
    private fun findMatches(items: List<SchoolItem>, s: String): List<SchoolItem> {
        val matchesList = mutableListOf<SchoolItem>()

        for (item in items) {
            if (item.name.contains(s, ignoreCase = true)) {
                matchesList.add(item)
            }
        }

        return matchesList
    }

    /**
     * Yields an empty list on a null context or an IOException, so items is always assigned.
     */
    private fun loadJsonFromAsset(context: Context?): List<SchoolItem> {
        var json: String? = null
        try {
            context?.let {
                val inputStream = it.assets.open("school.json")
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                json = String(buffer, StandardCharsets.UTF_8)
                val itemListType = object : TypeToken<List<SchoolItem>>() {}.type
                return Gson().fromJson(json, itemListType)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
            return emptyList()
        }
        return emptyList()
    }

    override fun initListener() {
        viewBind.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Trimming makes whitespace-only input count as empty: suggestions clear and next
                // is deselected.
                val searchText = s.toString().trim()
                if (searchText.isNotNullOrEmpty()) {
                    val filterList = findMatches(items, searchText)
                    schoolAdapter.setQuery(searchText)
                    schoolAdapter.submitList(filterList)
                    viewBind.tvNext.isSelected = true
                    // The right text tracks whether a name is present only outside create mode.
                    if (!isCreate) (activity as InfoActivity).setRightTextEnabled(true)
                } else {
                    schoolAdapter.submitList(emptyList())
                    viewBind.tvNext.isSelected = false
                    if (!isCreate) (activity as InfoActivity).setRightTextEnabled(false)
                }
            }

        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // A missing argument or bundle falls back to false.
        isCreate = arguments?.getBoolean(CREATE_KEY) ?: false

        items = loadJsonFromAsset(context)

        if (isCreate) {
            viewBind.tvNext.makeVisible()
            viewBind.tvNext.setOnSafeClickListener {
                if (viewBind.etName.text.toString().trim().isNotNullOrEmpty()){
                    (activity as InfoActivity).setCurrentFragmentSelect(viewBind.etName.text.toString())
                    (activity as InfoActivity).save()
                }
            }
        } else {
            viewBind.tvNext.makeGone()
        }

        // Caps input at 50 characters and uses this string resource when the limit is hit.
        viewBind.etName.addLengthFilter(50, R.string.post_mark_content_too_long)

        viewBind.recyclerView.layoutManager = LinearLayoutManager(context)

        viewBind.recyclerView.adapter = schoolAdapter

        // setText re-runs the watcher, which fills in matches again; the query reset and empty
        // submit after it close the list.
        schoolAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            viewBind.etName.setText(item?.name ?: "")
            schoolAdapter.setQuery(null)
            schoolAdapter.submitList(emptyList())
            // Moves the cursor to the end of the inserted name, or to 0 when there is none.
            viewBind.etName.setSelection(item?.name?.length ?: 0)
        }

        val school = UserInfoManager.userInfo?.appendInfo?.school
        if (school.isNotNullOrEmpty()) {
            // The text watcher is not registered yet, so the right text is enabled explicitly here.
            viewBind.etName.setText(school)
            if (!isCreate) (activity as InfoActivity).setRightTextEnabled(true)
        } else {
            // In this branch school is null or empty, so this always passes false.
            if (!isCreate) (activity as InfoActivity).setRightTextEnabled(school.isNotNullOrEmpty())
        }
    }

    /**
     * Stores the trimmed name in the activity and saves, the same path as the next button uses in
     * create mode.
     */
    override fun handleButtonClick() {
        if (viewBind.etName.text.toString().isNotNullOrEmpty()) {
            (activity as InfoActivity).setCurrentFragmentSelect(viewBind.etName.text.toString().trim())
            (activity as InfoActivity).save()
        }
    }

}
