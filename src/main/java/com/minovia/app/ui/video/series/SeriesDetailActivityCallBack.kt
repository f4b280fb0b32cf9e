/*
 * Events a series detail screen receives: play requests, episode id updates and comment totals.
 */
package com.minovia.app.ui.video.series

interface SeriesDetailActivityCallBack {

	fun notifyPlayVideo(notifyPlayVideoVM: NotifyPlayVideoVM)
	fun notifyEpisodeId(notifyPlayVideoVM: NotifyPlayVideoVM)
	fun commentCount(count: Int)

}
