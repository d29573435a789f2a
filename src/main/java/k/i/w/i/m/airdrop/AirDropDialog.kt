/*
 * Shows an airdrop reward panel as a full-screen, non-cancelable dialog driven by
 * AirDropPresenter, which it creates and which calls back into onAirDropLoaded. The presenter must
 * exist before bindViews, because the adapter and the level logic use it. Callers pass scene data
 * through initData, then show, which selects the user's level, tells the presenter and redraws the
 * level tabs. Loaded data either shows a progress bar with up to five reward slots, or, at
 * progress 100, the winners list. All clicks go through one shared listener that switches on view
 * id.
 */
package k.i.w.i.m.airdrop

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.braletia.shape.AnsenTextView
import com.app.dialog.BaseDialog
import com.app.model.protocol.AirDropListP
import com.app.model.protocol.bean.AirDrop
import com.app.model.protocol.bean.AirDropActivities
import com.app.svga.SVGAImageView
import com.app.util.DisplayHelper

import airdrop.AirDropAdapter
import airdrop.AirDropPresenter
import airdrop.AirDropView

import image.BasePresenter
import image.ImageLoader

import util.NumberUtils
import util.ObjectUtils
import util.ViewUtils

/**
 * Every callback here reads the lateinit presenter, so createPresenter must have run first;
 * otherwise they throw UninitializedPropertyAccessException.
 */
class AirDropDialog(context: Context) : BaseDialog(context, R.style.bottom_dialog,
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
    AirDropView {

    lateinit var presenter: AirDropPresenter
    lateinit var level1View: TextView
    lateinit var level2View: TextView
    lateinit var level3View: TextView
    var userList: RecyclerView? = null
    var usersAdapter: AirDropAdapter? = null
    lateinit var titleImage: ImageView
    /**
     * Set from each loaded result and checked before opening the rules page.
     */
    var ruleUrl: String? = null

    var sendGiftListener: SendGiftListener? = null

    /**
     * Starts at 1 but is replaced by the user's level in show.
     */
    var currentLevel = 1
    var imageLoader: ImageLoader

    init {
        // Back presses and outside touches do not close the dialog; in this class only a tap on
        // root_container or on the send-gift button dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        imageLoader = ImageLoader(R.mipmap.icon_default_gift_airdrop)
    }

    override fun createPresenter(): BasePresenter {
        // The isInitialized check keeps a second call from replacing a presenter that the adapter
        // already holds.
        if (!::presenter.isInitialized || ObjectUtils.isNull(presenter)) {
            presenter = AirDropPresenter(this)
        }
        return presenter
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_air_drop
    }

    override fun bindViews() {
        super.bindViews()
        level1View = findViewById(R.id.iv_level_01)
        level2View = findViewById(R.id.iv_level_02)
        level3View = findViewById(R.id.iv_level_03)
        titleImage = findViewById(R.id.iv_title)
        userList = findViewById(R.id.rv_users)
        userList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter receives the presenter, which is why the presenter must be created before
        // this method runs.
        usersAdapter = AirDropAdapter(presenter)
        userList?.adapter = usersAdapter
    }

    override fun bindListeners() {
        super.bindListeners()
        setClickListener(level1View, levelClickListener)
        setClickListener(level2View, levelClickListener)
        setClickListener(level3View, levelClickListener)
        // iv_bg is registered but has no branch in the listener, so its clicks match nothing and
        // do nothing.
        setClickListener(findViewById(R.id.root_container), levelClickListener)
        setClickListener(findViewById(R.id.iv_bg), levelClickListener)
        setClickListener(findViewById(R.id.iv_help), levelClickListener)
        setClickListener(findViewById(R.id.tv_send_gift), levelClickListener)
    }

    val levelClickListener: View.OnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.root_container -> {
                this.dismiss()
            }
            R.id.iv_help -> {
                // Rejects null, blank and the literal text "null" in any case, so " NULL " never
                // opens the rules page.
                if (ruleUrl != null && !ruleUrl!!.trim().equals("null", true) && ruleUrl!!.trim().length > 0) {
                    presenter.jumpToRule(ruleUrl)
                }
            }
            R.id.tv_send_gift -> {
                // The dialog closes before the listener runs, so the listener works with the
                // dialog already gone.
                this.dismiss()
                sendGiftListener?.onSendGift()
            }
            R.id.iv_level_01 -> {
                selectLevel(1)
            }
            R.id.iv_level_02 -> {
                selectLevel(2)
            }
            R.id.iv_level_03 -> {
                selectLevel(3)
            }
        }
    }

    override fun onAirDropLoaded(result: AirDropListP) {
        // Redraws the tabs first, which also resets the small-slot titles, tips and slots 03/04
        // before rewards are bound again.
        updateLevelViews(currentLevel)
        ruleUrl = result.rule_url
        // At exactly 100 the progress area is swapped for the users container, the empty label
        // follows whether users is null or empty, and the method returns before any reward is
        // bound.
        if (result.progress_bar == 100) {
            ViewUtils.hide(findViewById<ViewGroup>(R.id.rl_pb_schedule))
            ViewUtils.show(findViewById<ViewGroup>(R.id.cl_uses_container))
            if (result.users == null || result.users.isEmpty()) {
                ViewUtils.show(findViewById<View>(R.id.tv_user_empty))
            } else {
                ViewUtils.hide(findViewById<View>(R.id.tv_user_empty))
            }
            usersAdapter?.notifyDataSetChanged()
            return
        }
        ViewUtils.show(findViewById<ViewGroup>(R.id.rl_pb_schedule))
        // The bar is 3.4 dp per percent, truncated to an integer; for example, 50 gives 170 dp and
        // 33 gives 112 dp (from 112.2).
        var realSize = (result.progress_bar * 3.4).toInt()
        // If the pixel width comes out zero, the dp width is forced to 1 so the bar keeps a sliver
        // of width.
        if (NumberUtils.isZero(DisplayHelper.dp2px(realSize))) {
            realSize = 1
        }
        findViewById<ImageView>(R.id.iv_pb).apply {
            val params: ViewGroup.LayoutParams = this.layoutParams
            params.width = DisplayHelper.dp2px(realSize)

            this.layoutParams = params
        }

        // The position in the list picks the slot, so the order of rewards from the server decides
        // which reward is the big gift.
        result.rewards.forEachIndexed { index, airDrop ->
            bindReward(index, airDrop)
        }
        ViewUtils.hide(findViewById<ViewGroup>(R.id.cl_uses_container))

    }

    fun bindReward(index: Int, drop: AirDrop) {

        var goldViewId: Int
        var titleViewId: Int
        var tipViewId: Int
        // Index 0 is the big gift and 1 to 3 are small slots; index 4 and above all map to slot
        // 04, so a later reward overwrites an earlier one there.
        when (index) {
            0 -> {
                goldViewId = R.id.iv_big_gift
                titleViewId = R.id.tv_iv_big_gift_title
                tipViewId = R.id.tv_iv_big_gift_tip
            }
            1 -> {
                goldViewId = R.id.iv_small_gift_01
                titleViewId = R.id.tv_iv_small_gift_01_title
                tipViewId = R.id.tv_iv_small_gift_01_tip
            }
            2 -> {
                goldViewId = R.id.iv_small_gift_02
                titleViewId = R.id.tv_iv_small_gift_02_title
                tipViewId = R.id.tv_iv_small_gift_02_tip
            }
            3 -> {
                goldViewId = R.id.iv_small_gift_03
                titleViewId = R.id.tv_iv_small_gift_03_title
                tipViewId = R.id.tv_iv_small_gift_03_tip
            }
            else -> {
                goldViewId = R.id.iv_small_gift_04
                titleViewId = R.id.tv_iv_small_gift_04_title
                tipViewId = R.id.tv_iv_small_gift_04_tip
                setViewVisibility(goldViewId, View.VISIBLE)
            }
        }

        val imageView = findViewById<SVGAImageView>(goldViewId)
        bindRewardImage(imageView, drop)
        val titleView = findViewById<TextView>(titleViewId)
        bindRewardTitle(titleView, drop)

        val tipView = findViewById<AnsenTextView>(tipViewId)
        bindRewardTip(tipView, drop)
    }

    fun bindRewardImage(imageView: SVGAImageView, drop: AirDrop) {
        // The slot is shown even when image_url is empty; in that case nothing is loaded into it.
        ViewUtils.show(imageView)
        if (!TextUtils.isEmpty(drop.image_url)) {
            // A case-insensitive substring test, so "a.SVGA?v=2" plays as SVGA; anything else goes
            // through imageLoader.
            if (drop.image_url.lowercase().contains(".svga")) {
                imageView.loadSvga(drop.image_url)
            } else {
                imageLoader.loadImage(drop.image_url, imageView)
            }
        }
    }

    fun bindRewardTitle(titleView: TextView, drop: AirDrop) {
        // The name is shown only for non-SVGA images, and for a reward with no image.
        if (drop.image_url.orEmpty().lowercase().contains(".svga")) {
            ViewUtils.hide(titleView)
        } else {
            titleView.text = if (drop.name.isNullOrEmpty()) "" else drop.name
            ViewUtils.show(titleView)
        }
    }

    fun bindRewardTip(tipView: AnsenTextView, drop: AirDrop) {
        // The tip is hidden only when both bgcolor and reward_text are empty; a color with no text
        // still shows an empty tip.
        if (drop.bgcolor.isNullOrEmpty() && drop.reward_text.isNullOrEmpty()) {
            ViewUtils.hide(tipView)
        } else {
            ViewUtils.show(tipView)
            if (!drop.bgcolor.isNullOrEmpty()) {
                // bgcolor must be a format Color.parseColor accepts, such as #RRGGBB or #AARRGGBB;
                // otherwise parseColor throws IllegalArgumentException.
                tipView.setSolidColor(Color.parseColor(drop.bgcolor))
            }
            tipView.text = drop.reward_text
            tipView.resetBackground()
        }
    }

    override fun show() {
        super.show()
        // Uses the user's own level, so each time the dialog opens, the level picked last time is
        // dropped.
        selectLevel(presenter.userInfo.level)
    }

    fun selectLevel(level: Int) {
        currentLevel = level
        // The presenter is told about the new level before the views are redrawn, so
        // updateLevelViews reads presenter state that already matches the new level.
        presenter.updateLevel(currentLevel)
        updateLevelViews(currentLevel)
    }

    /**
     * Resets all three tabs to the unselected background and plain text, then highlights only the
     * given level; a level outside 1 to 3 leaves every tab unselected. The big-gift title and tip
     * and the images in slots 01/02 are not reset here.
     */
    fun updateLevelViews(level: Int) {
        level1View.setBackgroundResource(R.mipmap.icon_airdrop_unboom)
        level2View.setBackgroundResource(R.mipmap.icon_airdrop_unboom)
        level3View.setBackgroundResource(R.mipmap.icon_airdrop_unboom)

        setViewVisibility(R.id.tv_iv_small_gift_01_tip, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_02_tip, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_03_tip, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_04_tip, View.INVISIBLE)

        setViewVisibility(R.id.tv_iv_small_gift_01_title, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_02_title, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_03_title, View.INVISIBLE)
        setViewVisibility(R.id.tv_iv_small_gift_04_title, View.INVISIBLE)

        setViewVisibility(R.id.iv_small_gift_03, View.INVISIBLE)
        setViewVisibility(R.id.iv_small_gift_04, View.INVISIBLE)

        level1View.text = buildLevelText("Lv1")
        level2View.text = buildLevelText("Lv2")
        level3View.text = buildLevelText("Lv3")

        // Uses the same null, blank and "null" guard as ruleUrl; if the URL is rejected,
        // titleImage keeps what it had before.
        val imageUrl = presenter.activities.level_icon_url
        if (imageUrl != null && !imageUrl.trim().equals("null", true) && imageUrl.trim().length > 0) {
            imageLoader.loadImage(presenter.activities.level_icon_url, titleImage)
        }

        if (level == 1) {
            level1View.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            // The suffixed label appears only on the selected tab, and only while
            // presenter.isNotBoomed() is true.
            if (presenter.isNotBoomed()) {
                level1View.text = buildLevelText("Lv1(未引爆)")
            } else {
                level1View.text = buildLevelText("Lv1")
            }
        } else if (level == 2) {
            level2View.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            if (presenter.isNotBoomed()) {
                level2View.text = buildLevelText("Lv2(未引爆)")
            } else {
                level2View.text = buildLevelText("Lv2")
            }
        } else if (level == 3) {
            level3View.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            if (presenter.isNotBoomed()) {
                level3View.text = buildLevelText("Lv3(未引爆)")
            } else {
                level3View.text = buildLevelText("Lv3")
            }
        }
    }

    fun buildLevelText(text: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)

        // Styles everything after the first three characters; for "Lv1" the range 3..3 is empty,
        // while for the suffixed label it covers the five-character parenthesized part, which
        // becomes white at 10 dp (AbsoluteSizeSpan with dip set to true).
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(AbsoluteSizeSpan(10, true), 3, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * Must be called after the presenter exists; updateLevelViews reads presenter.activities,
     * which is set here, so calling this before show keeps the title icon current.
     */
    fun initData(scene: String, sceneId: String, activities: AirDropActivities) {
        presenter.setScene(scene)
        presenter.setSceneId(sceneId)
        presenter.setActivities(activities)
    }

    /**
     * Invoked from the send-gift button after the dialog has been dismissed.
     */
    interface SendGiftListener {
        fun onSendGift()
    }
}
