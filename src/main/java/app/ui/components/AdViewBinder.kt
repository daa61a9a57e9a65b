/*
 * Binds one native feed ad's data into an already inflated ad layout, acting as a function that
 * receives the layout's root ViewGroup. The variant picks the layout: 0 places the ad's own media
 * view into a frame container, and any other value loads a static image instead. Both paths look
 * up views by the same ids, fill the title, description and icons, then register the container and
 * the close button with the ad.
 */
package app.ui.components

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.FrameLayout
import android.widget.TextView
import android.view.ViewGroup
import cn.jiguang.jgssp.ad.data.ADJgNativeFeedAdInfo
import cn.jiguang.jgssp.util.ADJgAdUtil
import cn.jiguang.jgssp.util.ADJgViewUtil
import coil.load
import com.fenrivex.bamai.smart.R

/**
 * Variant 0 selects the media-container layout, and every other value, including negatives, falls
 * through to the image layout.
 */
class AdViewBinder(
    @JvmField val adInfo: ADJgNativeFeedAdInfo,
    @JvmField val variant: Int
) : (ViewGroup) -> Unit {
    override fun invoke(viewGroup: ViewGroup) {
        when (variant) {
            // Layout with a media container
            0 -> {
                // A released ad is not bound at all, so the views keep whatever content they
                // already had.
                if (ADJgAdUtil.adInfoIsRelease(adInfo)) return
                val tvTitle = viewGroup.findViewById<TextView>(R.id.tvTitle)
                val tvDesc = viewGroup.findViewById<TextView>(R.id.tvDesc)
                val ivIcon = viewGroup.findViewById<ImageView>(R.id.ivIcon)
                val flMediaContainer = viewGroup.findViewById<FrameLayout>(R.id.flMediaContainer)
                val ivAdTarget = viewGroup.findViewById<ImageView>(R.id.ivAdTarget)
                val ivCloseSmall = viewGroup.findViewById<ImageView>(R.id.ivClose)
                val adTarget = viewGroup.findViewById<TextView>(R.id.tvAdType)
                val rlAdSmall = viewGroup.findViewById<RelativeLayout>(R.id.rlAdContainer)

                tvTitle.text = adInfo.title
                tvDesc.text = adInfo.desc
                ivIcon.load(adInfo.iconUrl)
                // The media view comes from the ad itself and is given MATCH_PARENT in both
                // directions, so the size of flMediaContainer decides the size of the media.
                ADJgViewUtil.addAdViewToAdContainer(
                    flMediaContainer,
                    adInfo.getMediaView(flMediaContainer),
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                ivAdTarget.load(adInfo.platformIcon)

                // The same RelativeLayout is passed as both of the first two arguments, so the
                // whole ad container is registered for interaction, with tvAdType passed alongside
                // it.
                adInfo.registerViewForInteraction(rlAdSmall, rlAdSmall, adTarget)
                adInfo.registerCloseView(ivCloseSmall)
            }
            // Layout with an image
            else -> {
                // This is the same release check as in variant 0, because each branch binds on its
                // own.
                if (ADJgAdUtil.adInfoIsRelease(adInfo)) return
                val tvTitle = viewGroup.findViewById<TextView>(R.id.tvTitle)
                val tvDesc = viewGroup.findViewById<TextView>(R.id.tvDesc)
                val ivIcon = viewGroup.findViewById<ImageView>(R.id.ivIcon)
                val ivImage = viewGroup.findViewById<ImageView>(R.id.ivImage)
                val ivAdTarget = viewGroup.findViewById<ImageView>(R.id.ivAdTarget)
                val ivCloseBig = viewGroup.findViewById<ImageView>(R.id.ivClose)
                val adTarget = viewGroup.findViewById<TextView>(R.id.tvAdType)
                val rlAdBig = viewGroup.findViewById<RelativeLayout>(R.id.rlAdContainer)

                tvTitle.text = adInfo.title
                tvDesc.text = adInfo.desc
                ivIcon.load(adInfo.iconUrl)
                // This branch loads a single image URL where variant 0 inserts a media view.
                ivImage.load(adInfo.imageUrl)
                ivAdTarget.load(adInfo.platformIcon)

                adInfo.registerViewForInteraction(rlAdBig, rlAdBig, adTarget)
                adInfo.registerCloseView(ivCloseBig)
            }
        }
    }
}
