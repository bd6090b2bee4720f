/*
 * Hosts one of nine inflated anniversary card layouts and keeps the card's data so that it
 * survives a change of layout. setStyle picks a layout once the view has a width, and setStyleReal
 * replaces the previous child using the matching addAndStyle builder. Each builder inflates its
 * layout and sizes it to a 335:158 aspect of the capped width. It then binds the child views into
 * the nullable view fields through initView, rescales the picture for some styles, and pushes the
 * stored title, day, picture and shadow state into the card through initData. The public setters
 * write both the stored fields and whichever views are currently bound, so they can be called
 * before or after a style is chosen.
 */
package com.zenbenex.zhuamali.grouptool.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import coil.request.SuccessResult
import coil.util.CoilUtils
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.loadForWidget
import com.zenbenex.zhuamali.extend.loadSoftware
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.utils.changeToImageUrl
import java.util.Calendar

class StyleContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Zero means no layout has been inflated yet. setStyleReal clamps styles to at least 1, so its
     * first call always inflates a layout.
     */
    private var currentStyle = 0

    /**
     * Kept across layout swaps. setTitle restores this default for null or blank input.
     */
    private var title: String? = getStrRes(R.string.anniversary_title_default)
    private var day = 0

    /**
     * Width scale relative to a design that is 335dp wide. A view exactly 335dp wide gives 1, and
     * the picture sizes and margins in styles 5 to 9 are multiplied by this value.
     */
    private var ratio = 1f

    /**
     * Bound by initView from the current child and null until the first layout is inflated, so
     * setters called before that only store state.
     */
    private var ivPicture: ImageView? = null
    private var tvDay: TextView? = null
    private var tvDayKey: TextView? = null
    private var tvTitle: TextView? = null
    private var vShadow: View? = null

    private var picUrl: String? = null
    private var isItemStyle = false
    /**
     * Start time in seconds. formatDays multiplies it by 1000 before handing it to Calendar.
     */
    private var timeMills = 0L
    private var showShadow = true

    private val radius = getDp(24f)
    /**
     * Read only in initData, so it must be set before setStyle to affect the clip.
     */
    var needsRadius = true

    private fun addAndStyle1() {
        inflate(R.layout.layout_anniversary_style_1).also {
            it.layoutParams = it.layoutParams.apply {
                // Height keeps a 335:158 card aspect. For a view 670px wide it becomes 670 * 158 /
                // 335 = 316.
                height = (getMaxWidth() * 158f / 335).toInt()
            }
            initView(it)
            initData(it)
            addView(it)
        }
    }

    private fun addAndStyle2() {
        inflate(R.layout.layout_anniversary_style_2).also {
            it.layoutParams = it.layoutParams.apply {
                height = (getMaxWidth() * 158f / 335).toInt()
            }
            initView(it)
            initData(it)
            addView(it)
        }
    }

    private fun addAndStyle3() {
        inflate(R.layout.layout_anniversary_style_3).also {
            it.layoutParams = it.layoutParams.apply {
                height = (getMaxWidth() * 158f / 335).toInt()
            }
            initView(it)
            initData(it)
            addView(it)
        }
    }

    private fun addAndStyle4() {
        inflate(R.layout.layout_anniversary_style_4).also {
            it.layoutParams = it.layoutParams.apply {
                height = (getMaxWidth() * 158f / 335).toInt()
            }
            initView(it)
            initData(it)
            addView(it)
        }
    }

    private fun addAndStyle5() {
        inflate(R.layout.layout_anniversary_style_5).also {
            it.layoutParams = it.layoutParams.apply {
                height = (getMaxWidth() * 158f / 335).toInt()
            }
            initView(it)
            // The design's 222 by 167 dp picture is scaled by ratio. A view 1.5 times the design
            // width gets a picture of 333 by 250.5 dp, truncated to whole pixels.
            val w = (getDp(222f) * ratio).toInt()
            val h = (getDp(167f) * ratio).toInt()
            ivPicture?.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.width = w
                    it.height = h
                }
            }
            initData(it)
            addView(it)
        }
    }

    private fun addAndStyle6() {
        inflate(R.layout.layout_anniversary_style_6).also {
            it.layoutParams = it.layoutParams.apply {
                height = (getMaxWidth() * 158f / 335).toInt()
            }
            initView(it)
            val w = (getDp(222f) * ratio).toInt()
            val h = (getDp(167f) * ratio).toInt()
            ivPicture?.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.width = w
                    it.height = h
                }
            }
            initData(it)
            addView(it)
        }
    }

    private fun addAndStyle7() {
        inflate(R.layout.layout_anniversary_style_7).also {
            it.layoutParams = it.layoutParams.apply {
                height = (getMaxWidth() * 158f / 335).toInt()
            }
            initView(it)
            val w = (getDp(142f) * ratio).toInt()
            val h = (getDp(106f) * ratio).toInt()
            // The top and right margins scale with ratio as well, so the picture keeps its offset
            // from the corner as the card grows.
            val t = (getDp(9.66f) * ratio).toInt()
            val r = (getDp(64.93f) * ratio).toInt()
            ivPicture?.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.width = w
                    it.height = h
                    it.topMargin = t
                    it.rightMargin = r
                }
            }
            initData(it)
            addView(it)
        }
    }

    private fun addAndStyle8() {
        inflate(R.layout.layout_anniversary_style_8).also {
            it.layoutParams = it.layoutParams.apply {
                height = (getMaxWidth() * 158f / 335).toInt()
            }
            initView(it)
            val w = (getDp(176f) * ratio).toInt()
            val h = (getDp(132f) * ratio).toInt()
            val t = (getDp(11.2f) * ratio).toInt()
            val r = (getDp(35.92f) * ratio).toInt()
            ivPicture?.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.width = w
                    it.height = h
                    it.topMargin = t
                    it.leftMargin = r
                }
            }
            initData(it)
            addView(it)
        }
    }

    private fun addAndStyle9() {
        inflate(R.layout.layout_anniversary_style_9).also {
            it.layoutParams = it.layoutParams.apply {
                height = (getMaxWidth() * 158f / 335).toInt()
            }
            initView(it)
            val w = (getDp(218f) * ratio).toInt()
            val h = (getDp(163.5f) * ratio).toInt()
            val t = (getDp(33f) * ratio).toInt()
            val r = (getDp(16f) * ratio).toInt()
            ivPicture?.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.width = w
                    it.height = h
                    it.topMargin = t
                    it.leftMargin = r
                }
            }
            it.layoutParams = (it.layoutParams as FrameLayout.LayoutParams).apply {
                height = getMaxWidth() * 158 / 335
            }
            initData(it)
            addView(it)
        }
    }

    // Shows whole weeks, months or years when the count lands on one, otherwise days
    @SuppressLint("SetTextI18n")
    private fun formatDays(day: Int, timeMills: Long) {
        // Checked first, so any multiple of 100, including 0, stays in days even when it also
        // lands on a whole month or year.
        if (day % 100 == 0) {
            tvDay?.text = "$day"
            tvDayKey?.text = getStrRes(R.string.anniversary_day)
            return
        } else if (day == 7) {
            tvDay?.text = "1"
            tvDayKey?.text = getStrRes(R.string.anniversary_week)
            return
        } else {
            // Today's year, month and day of month are read before the calendar is moved to the
            // stored time.
            val cal = Calendar.getInstance()
            val dayYear = cal.get(Calendar.YEAR)
            val dayMonth = cal.get(Calendar.MONTH)
            val dayDay = cal.get(Calendar.DAY_OF_MONTH)
            cal.timeInMillis = timeMills * 1000
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
            // Only a stored date that falls on today's day of month is counted in months or years.
            // Otherwise the raw day count is shown.
            if (dayOfMonth != dayDay) {
                tvDay?.text = "$day"
                tvDayKey?.text = getStrRes(R.string.anniversary_day)
            } else if (dayMonth == month) {
                tvDay?.text = "${dayYear - year}"
                tvDayKey?.text = getStrRes(R.string.anniversary_year)
            } else {
                // Calendar.MONTH is zero-based, but only differences are used here. A current
                // month index of 4 and a stored month index of 1 one year earlier give 12 + 4 - 1
                // = 15 months.
                tvDay?.text = "${(dayYear - year) * 12 + dayMonth - month}"
                tvDayKey?.text = getStrRes(R.string.anniversary_month)
            }
        }
    }

    /**
     * Caps the width at 1080 px, so card height and ratio stop growing on wider views.
     * measuredWidth is 0 before layout, which is why setStyle posts when the view is unmeasured.
     */
    private fun getMaxWidth() = measuredWidth.coerceAtMost(1080)


    /**
     * Pushes every stored field into the freshly bound views, which lets a style change keep the
     * card's content. With no picture URL, the pending Coil request is disposed so that a late
     * result cannot land, and the gradient becomes the background. With a URL, the background is
     * removed so it does not show behind the loaded image.
     */
    private fun initData(v: View) {
        if (needsRadius) v.clipOutLine(radius)
        picUrl.let {
            if (it.isNullOrEmpty()) {
                ivPicture?.let { iv -> CoilUtils.dispose(iv) }
                ivPicture?.setImageBitmap(null)
                ivPicture?.setBackgroundResource(R.drawable.bg_anniversary_style_gradient)
            } else {
                ivPicture?.loadSoftware(picUrl)
                ivPicture?.background = null
            }
        }
        tvTitle?.text = title
        // Item cards get the week, month or year wording. Other cards always show the raw day
        // count.
        if (!isItemStyle) {
            tvDay?.text = "$day"
            tvDayKey?.text = getStrRes(R.string.anniversary_day)
        } else {
            formatDays(day, timeMills)
        }
        vShadow?.visibility = if (showShadow) View.VISIBLE else View.GONE
    }

    private fun initView(v: View) {
        ivPicture = v.findViewById(R.id.iv_picture)
        tvDay = v.findViewById(R.id.tv_day)
        tvDayKey = v.findViewById(R.id.tv_day_key)
        tvTitle = v.findViewById(R.id.tv_title)
        vShadow = v.findViewById(R.id.v_shadow)
    }

    /**
     * The flag is stored as well, so a layout inflated later by setStyle also hides its shadow.
     */
    fun hideShadow() {
        showShadow = false
        vShadow.makeGone()
    }

    /**
     * Updates the bound views at once and keeps the values for the next initData. timeMills is
     * only read for item cards, where formatDays compares it with today.
     */
    fun setDay(day: Int, timeMills: Long = 0, isItem: Boolean = false) {
        this.day = day
        isItemStyle = isItem
        this.timeMills = timeMills
        if (!isItem) {
            tvDay?.text = "$day"
            tvDayKey?.text = getStrRes(R.string.anniversary_day)
        } else {
            formatDays(day, timeMills)
        }
    }

    /**
     * The URL is converted by changeToImageUrl before it is stored. Unlike initData, the empty
     * case sets the gradient as the image rather than as the background.
     */
    fun setPicture(url: String?) {
        picUrl = url.changeToImageUrl()
        if (picUrl.isNullOrEmpty()) {
            ivPicture?.let { CoilUtils.dispose(it) }
            ivPicture?.setImageDrawable(null)
            ivPicture?.setImageResource(R.drawable.bg_anniversary_style_gradient)
        } else {
            ivPicture?.loadSoftware(picUrl)
        }
    }

    /**
     * On an empty URL the callback runs at once with null. Otherwise the callback is handed to
     * loadForWidget together with the URL.
     */
    fun setPictureForWidget(url: String?, onCompleted: (SuccessResult?) -> Unit = {}) {
        picUrl = url.changeToImageUrl()
        if (picUrl.isNullOrEmpty()) {
            ivPicture?.let { CoilUtils.dispose(it) }
            ivPicture?.setImageDrawable(null)
            ivPicture?.setBackgroundResource(R.drawable.bg_anniversary_style_gradient)
            onCompleted.invoke(null)
        } else {
            ivPicture?.background = null
            ivPicture?.loadForWidget(picUrl, onCompleted)
        }
    }

    /**
     * Disposing first stops a pending URL load from replacing this drawable. picUrl is left
     * untouched, so a later style change shows the stored URL again through initData.
     */
    fun setPicture(@DrawableRes url: Int) {
        ivPicture?.let { CoilUtils.dispose(it) }
        ivPicture?.setImageResource(url)
    }

    /**
     * Clears the background so that the gradient left by an empty URL does not sit behind the
     * resource. No Coil request is disposed here.
     */
    fun setPictureRes(resId: Int) {
        ivPicture?.setImageResource(resId)
        ivPicture?.background = null
    }

    /**
     * Recomputes ratio from the capped width before each swap. Passing the same style again
     * rebuilds nothing, because setStyleReal returns early even when the width has changed.
     */
    fun setStyle(style: Int) {
        if (measuredWidth == 0) {
            // Not measured yet: apply once the view has been laid out
            post {
                ratio = getMaxWidth() / getDp(335f)
                setStyleReal(style)
            }
        } else {
            ratio = getMaxWidth() / getDp(335f)
            setStyleReal(style)
        }
    }

    /**
     * Whitespace-only titles count as blank and fall back to the default string.
     */
    fun setTitle(title: String?) {
        this.title = if (title.isNullOrBlank()) {
            getStrRes(R.string.anniversary_title_default)
        } else {
            title
        }
        tvTitle?.text = this.title
    }

    fun showShadow() {
        showShadow = true
        vShadow.makeVisible()
    }

    /**
     * Clamps the style to at least 1, so 0 or a negative value picks style 1. A value above 9 is
     * recorded and clears the old card but adds no new one.
     */
    private fun setStyleReal(style: Int) {
        val s = style.coerceAtLeast(1)
        if (s == currentStyle) return
        currentStyle = s
        // Only one card is hosted at a time. The old child is dropped before the new one is added,
        // and initView then rebinds the view fields to the new card.
        if (childCount != 0) removeAllViews()
        when (s) {
            1 -> addAndStyle1()
            2 -> addAndStyle2()
            3 -> addAndStyle3()
            4 -> addAndStyle4()
            5 -> addAndStyle5()
            6 -> addAndStyle6()
            7 -> addAndStyle7()
            8 -> addAndStyle8()
            9 -> addAndStyle9()
        }
    }
}
