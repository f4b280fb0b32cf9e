/*
 * Shows one product's detail page: it reads the product id and sale type from the launching
 * intent, asks the view model for the product, and fills the page when productInfoLiveData reports
 * success. The sale type (1 for normal sale, 2 for presale, 1 when missing) and the summed SKU
 * stock decide which bottom bar is shown. From that bar the user can buy now, add a SKU to the
 * cart or reserve. Results of those actions come back through view-model LiveData observers, which
 * show a progress dialog, toasts and the cart badge.
 */
package com.minovia.app.ui.around

import com.minovia.app.ui.common.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.R
import com.minovia.app.data.series.entity.ImageResponse
import com.minovia.app.data.series.entity.ProductDetailResponse
import com.minovia.app.data.series.entity.SeriesResponse
import com.minovia.app.extension.dp
import com.minovia.app.ui.account.order.CreateShoppingOrderActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.shoppingcart.ShoppingCartActivity
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.minovia.app.ui.widgets.RichWebView
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.formatPrice
import com.minovia.app.utils.setGradientStatusBar
import com.minovia.app.utils.showAroundConfirmDialog
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AroundDetailActivity : BaseActivity<AroundDetailViewModel>() {

    private lateinit var recommendProductAdapter: AroundRecommendProductAdapter
    private lateinit var aroundRecommendAdapter: AroundRecommendAdapter
    /**
     * Set from the intent in onCreate before the detail request, then read again when the reserve
     * dialog is confirmed; stays 0 if the extra is missing.
     */
    private var productId = 0


    companion object {
        private const val DETAIL = "detail"
        private const val TYPE_SALE = "type_sale"

        /**
         * Called both from outside and from the related-product list here, which opens a new
         * detail page on top of this one with the same sale type.
         */
        fun startActivity(context: Context, productId: Int, type:Int) {
            val intent = Intent(context, AroundDetailActivity::class.java)
            intent.putExtra(DETAIL, productId)
            intent.putExtra(TYPE_SALE, type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_around_detail)
        // Must run before any successful detail result reaches bindData, because bindData uses
        // both lateinit adapters created here.
        initView()
        setGradientStatusBar(this, findViewById<Toolbar>(R.id.toolbarCommon))
        initToolBar()
        productId = intent.getIntExtra(DETAIL,0)
        viewModel.getProductDetail(productId)
    }

    private fun initView() {
        recommendProductAdapter = AroundRecommendProductAdapter(R.layout.item_around_recommend_product)
        findViewById<RecyclerView>(R.id.rvRecommendProducts).run {
            val manager = LinearLayoutManager(this@AroundDetailActivity)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = manager
            adapter = recommendProductAdapter
        }
        // The three-argument call below resolves to the companion's startActivity, not
        // Activity.startActivity.
        recommendProductAdapter.setOnItemClickListener { _, _, position ->
            //打开点击的同款商品
            startActivity(
                this@AroundDetailActivity,
                recommendProductAdapter.data[position].id,
                intent.getIntExtra(TYPE_SALE,1)
            )
        }

        aroundRecommendAdapter = AroundRecommendAdapter(R.layout.item_around_recommend)
        findViewById<RecyclerView>(R.id.rvRecommend).run {
            layoutManager = LinearLayoutManager(this@AroundDetailActivity)
            adapter = aroundRecommendAdapter
        }

        // The dialog returns a user name and phone, which are sent with the productId field as it
        // stands at click time.
        findViewById<TextView>(R.id.btnAdvance).setOnClickListener {
            showAroundConfirmDialog(this) { userName, phone ->
                viewModel.goAdvance(
                    userName,
                    productId,
                    phone
                )
            }
        }
    }

    private fun initToolBar() {
        // Placeholder title ("product details"); bindData replaces it with the product name.
        findViewById<TextView>(R.id.tvToolBarTile).text = "产品详情"

        findViewById<RelativeLayout>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<ConstraintLayout>(R.id.cart).setOnClickListener {
            ShoppingCartActivity.startActivity(this@AroundDetailActivity)
        }
    }

    /**
     * Runs on each successful detail result. It binds text, lists and banner, sets click listeners
     * that capture this item, decides bar visibility and appends the HTML description.
     */
    private fun bindData(item: ProductDetailResponse) {
        findViewById<TextView>(R.id.tvRecommendProducts).text = item.series.title//同款商品
        recommendProductAdapter.setNewInstance(item.relationProducts.toMutableList())

        // The listener reads the adapter's data at click time, so it opens whatever list
        // recommendSeriesLiveData last supplied.
        aroundRecommendAdapter.setOnItemClickListener { _, _, position ->
            //点击跳转
            SeriesDetailActivity.startSeriesDetailActivity(
                this@AroundDetailActivity,
                aroundRecommendAdapter.data[position].id,
                NotifyPlayVideoVM(
                    aroundRecommendAdapter.data[position].id,
                    aroundRecommendAdapter.data[position].id,
                    aroundRecommendAdapter.data[position].cover,
                    aroundRecommendAdapter.data[position].title,
                    aroundRecommendAdapter.data[position].remark
                )
            )
        }

        findViewById<TextView>(R.id.tvToolBarTile).text = item.name
        findViewById<TextView>(R.id.tvPrice).text = formatPrice(item.price)
        findViewById<TextView>(R.id.tvTitle).text = item.name
        findViewById<TextView>(R.id.tvSubTitle).text = item.intro
        findViewById<TextView>(R.id.tvShippingFee).text = item.shippingTemplateName
        findViewById<TextView>(R.id.tvService).text = item.serviceRule ?: ""
        bindBannerViewData(item.images)

        // Buy-now mode (true): the SKU picked in the dialog is turned into cart-item form by the
        // view model and passed straight to order creation, bypassing the cart.
        findViewById<TextView>(R.id.btnAroundBuy).setOnClickListener {
            //选择规格后直接下单
            AroundAddToCartDialog.newInstance(
                item,
                {
                    findViewById<TextView>(R.id.tvSKUSelect).text = it.name
                    CreateShoppingOrderActivity.startActivity(
                        this@AroundDetailActivity,
                        viewModel.formatSKUResponseToCartSKUItemResponseList(it)
                    )
                }, true
            ).show(supportFragmentManager, "AROUND_BUY")
        }

        // Reuses the llSKU click handler set further down, which opens the dialog in cart mode; it
        // is in place before any user click can arrive.
        findViewById<TextView>(R.id.btnAroundAddToCart).setOnClickListener {
            findViewById<LinearLayout>(R.id.llSKU).performClick()
        }

        // Total stock over all SKUs, not a flag; null SKUs give 0. For example, stocks 3 and 2
        // give 5, so the page counts as in stock.
        val hasStock = item.skus?.let { skus ->
            var sum = 0
            skus.forEach {
                sum += it.stockNum
            }
            sum
        } ?: 0

        // Sets the stock label ("in stock" / "out of stock") and the no-stock bar. llBuyBox
        // visibility set here is recomputed just below from sale type as well.
        if (hasStock > 0) {
            findViewById<TextView>(R.id.tvHasStock).text = "有现货"
            findViewById<LinearLayout>(R.id.llBuyBox).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llNoStock).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvHasStock).text = "无货"
            findViewById<LinearLayout>(R.id.llNoStock).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llBuyBox).visibility = View.GONE
        }
        // 购买栏只在普通销售且有库存时显示，预定栏只在预售时显示
        findViewById<LinearLayout>(R.id.llBuyBox).visibility = if (intent.getIntExtra(TYPE_SALE,1) == 1 && hasStock > 0) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llAdvance).visibility = if (intent.getIntExtra(TYPE_SALE,1) == 2) View.VISIBLE else View.GONE
        // Must follow the buy-bar line, since the SKU row copies its final visibility.
        findViewById<LinearLayout>(R.id.llSKU).visibility = if (findViewById<LinearLayout>(R.id.llBuyBox).visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // preStatus 1 shows "reserved" and 0 shows "reserve now"; the button is enabled only for
        // 0, so any other value shows "reserve now" but cannot be tapped.
        findViewById<TextView>(R.id.btnAdvance).text = if (item.preStatus == 1) "已预定" else "立即预定"
        findViewById<TextView>(R.id.btnAdvance).isEnabled = item.preStatus == 0

        // In cart mode (false), the chosen SKU is added with its saleNum. A successful add then
        // refreshes the cart count through addToCartLiveData.
        findViewById<LinearLayout>(R.id.llSKU).setOnClickListener {
            AroundAddToCartDialog.newInstance(
                item,
                {
                    viewModel.addToCart(it.id,it.saleNum)
                    findViewById<TextView>(R.id.tvSKUSelect).text = it.name
                }, false
            ).show(supportFragmentManager, "AROUND_BUY")
        }

        // The HTML string is loaded with about:blank as base URL and UTF-8 encoding, then the view
        // fills the width and wraps its height.
        val richWebView = RichWebView(this)
        richWebView.loadDataWithBaseURL(
            "about:blank",
            item.content,
            "text/html",
            "utf-8",
            null
        )
        richWebView.setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // Appended after whatever llContent already holds.
        findViewById<LinearLayout>(R.id.llContent).addView(richWebView)
    }

    /**
     * The chained setters only configure the pager; create(images) must come last, after the
     * adapter is set, to build the pages. The lifecycle registry ties auto-scrolling to this
     * activity.
     */
    private fun bindBannerViewData(images: List<ImageResponse>) {
        val pager = findViewById<BannerViewPager<ImageResponse, AroundDetailBannerViewHolder>>(R.id.bannerView)
        pager
            .setIndicatorStyle(4)
            .setIndicatorSliderGap(4F.dp.toInt())
            .setIndicatorSlideMode(2)
            .setIndicatorGravity(4)
            .setIndicatorMargin(0, 0, 16F.dp.toInt(), 26F.dp.toInt())
            .setIndicatorHeight(5F.dp.toInt())
            .setIndicatorSliderColor(
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.yellow_main)
            )
            .setIndicatorSliderWidth(5F.dp.toInt(), 20F.dp.toInt())
            .setLifecycleRegistry(lifecycle)
            .setOnPageClickListener {

            }
            .setAdapter(
                AroundDetailBannerAdapter(
                    0F.dp.toInt()
                )
            ).setPageMargin(0F.dp.toInt())
            .setRevealWidth(BannerUtils.dp2px(0F))
            .setInterval(5000)
        // Looks up the same bannerView as pager.
        findViewById<BannerViewPager<ImageResponse, AroundDetailBannerViewHolder>>(R.id.bannerView).removeDefaultPageTransformer()
        pager.create(images)
    }

    /**
     * viewModels() returns a lazy delegate; reading value creates or fetches the activity-scoped
     * instance.
     */
    override fun buildViewModel(): AroundDetailViewModel {
        return viewModels<AroundDetailViewModel>().value
    }

    /**
     * Each request stream follows the same pattern: LOADING shows the shared progress dialog,
     * SUCCESS and ERROR hide it, and any other or null status does nothing.
     */
    override fun initObserve() {
        viewModel.preProductLiveData.observe(this, SafeObserver {
            when (it?.status) {
                Status.LOADING -> {
                    ProgressDialogUtil.showProgressDialog(this)
                }
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this, "预定成功", Toast.LENGTH_SHORT).show()
                    // Puts the button into the same state bindData gives for preStatus 1.
                    findViewById<TextView>(R.id.btnAdvance).text = "已预定"
                    findViewById<TextView>(R.id.btnAdvance).isEnabled = false
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // The toast text comes from the error's errorMessage, which may be null.
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        })

        // The badge is hidden for 0 or less and otherwise shows the count.
        viewModel.cartCountLiveData.observe(this, SafeObserver {
            findViewById<TextView>(R.id.tvCartCount).visibility =
                if (it > 0) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvCartCount).text = "$it"
        })

        viewModel.productInfoLiveData.observe(this, SafeObserver {
            when (it?.status) {
                Status.LOADING -> {
                    ProgressDialogUtil.showProgressDialog(this)
                }
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // A success with a null item hides the dialog but binds nothing.
                    it.item?.run {
                        bindData(this)
                    }
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        })
        viewModel.addToCartLiveData.observe(this, SafeObserver {
            when (it?.status) {
                Status.LOADING -> {
                    ProgressDialogUtil.showProgressDialog(this)
                }
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this, "添加成功，在购物车等亲~", Toast.LENGTH_SHORT).show()
                    // The refreshed count arrives through cartCountLiveData and updates the badge.
                    viewModel.refreshCartCount()
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        })
        viewModel.recommendSeriesLiveData.observe(this, SafeObserver {
            when (it?.status) {
                Status.LOADING -> {
                    ProgressDialogUtil.showProgressDialog(this)
                }
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // Loading errors only hide the dialog; the list keeps its previous data.
                    aroundRecommendAdapter.setNewInstance(it.item as MutableList<SeriesResponse>?)
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                }
                else -> {
                }
            }
        })

        // Any post on this key, whatever its Boolean payload, triggers a cart count refresh while
        // this activity's lifecycle is active.
        LiveEventBus.get("refresh_cart_count", Boolean::class.java).observe(this, SafeObserver {
            viewModel.refreshCartCount()
        })
    }
}
