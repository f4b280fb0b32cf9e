/*
 * Keeps the comment list for one video up to date from SeriesRepository calls. refresh loads page
 * 0 and replaces the list, loadMore appends the next page, and comment puts a newly posted comment
 * at the front. Each request goes through SchedulerTransformer, and its disposable is handed to
 * collect. commentsLiveData holds the merged list as a Resource, loadMoreStatusLiveData holds
 * whether the last page was full, and addReplyResultLiveData holds each posted reply. page and
 * totalCount are shared state: refresh resets them, and loadMore and comment move them forward.
 */
package com.minovia.app.ui.video.comment

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.CommentReplyResponse
import com.minovia.app.data.series.entity.CommentResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class CommentViewModel(private val seriesRepository: SeriesRepository) : BaseViewModel() {

    /**
     * Index of the last page merged into the list. It is 0 after refresh, so the first loadMore
     * asks for page 1.
     */
    var page: Int = 0
    /**
     * Set from the server's totalElements on refresh, then raised by one for each successful
     * comment.
     */
    var totalCount: Int = 0

    val commentsLiveData = MutableLiveData<Resource<List<CommentResponse>>>()
    val addReplyResultLiveData = MutableLiveData<Resource<CommentReplyResponse>>()
    val loadMoreStatusLiveData = MutableLiveData<Boolean>()

    override fun init() {

    }

    fun comment(content: String, episodeId: Int?, videoId: Int?) {
        val id = this.getTargetId(videoId, episodeId)
        val type = this.getType(videoId, episodeId)
        // On success the new comment goes first, ahead of whatever list is already shown. If no
        // list is loaded, the result holds only the new comment.
        val disposable = seriesRepository.comment(content, id, type)
            .compose(SchedulerTransformer())
            .customSubscribe(onSuccess = {
                val resultList = ArrayList<CommentResponse>()
                resultList.add(it)
                this.totalCount = this.totalCount + 1
                this.commentsLiveData.value?.item?.let { list -> resultList.addAll(list) }
                this.commentsLiveData.value =
                    Resource<List<CommentResponse>>(Status.SUCCESS, resultList)
            })

        collect(disposable)
    }

    fun reply(content: String, commentResponse: CommentResponse) {
        val loadedList = commentsLiveData.value?.item

        val commentResponseInList =
            loadedList?.firstOrNull { it.id == commentResponse.id }

        // A reply is sent only when the comment is found in the loaded list, and the copy from
        // that list is the one passed on. Otherwise nothing is requested and no LiveData changes.
        if (commentResponseInList != null) {
            val disposable = seriesRepository.reply(content, commentResponseInList)
                .compose(SchedulerTransformer())
                .customSubscribe(onSuccess = {
                    addReplyResultLiveData.value = Resource<CommentReplyResponse>(Status.SUCCESS, it)
                })
            collect(disposable)
        }
    }

    fun loadMore(episodeId: Int?, videoId: Int?) {
        val id = this.getTargetId(videoId, episodeId)
        val type = this.getType(videoId, episodeId)

        val curr = this.page
        val next = curr + 1

        val disposable = seriesRepository.getComments(next, id, type)
            .compose(SchedulerTransformer())
            .customSubscribe(onSuccess = {
                // A non-empty page that belongs to another target is ignored
                if (it?.content?.isEmpty() ?: true || it?.content?.firstOrNull()?.targetId == id) {
                    // The new page is added after the list already shown. For example, 20 shown
                    // plus a page of 20 gives 40.
                    val resultList = ArrayList<CommentResponse>()
                    this.commentsLiveData.value?.item?.let { list -> resultList.addAll(list) }
                    resultList.addAll(it?.content ?: arrayListOf())
                    this.commentsLiveData.value =
                        Resource<List<CommentResponse>>(Status.SUCCESS, resultList)

                    // page moves forward only after a page is accepted. After an error or an
                    // ignored page, the next call asks for the same page again.
                    page = next
                    // True only when the page held at least commentPageSize items. With a size of
                    // 20, a page of 20 allows more loading, while a page of 7 or an empty page
                    // gives false.
                    loadMoreStatusLiveData.value = !((it?.content?.size ?: 0) < SeriesRepository.commentPageSize)
                }
            }, onError = {
                this.commentsLiveData.value = Resource(Status.ERROR, it)
            })

        collect(disposable)
    }

    fun refresh(episodeId: Int?, videoId: Int?) {
        // Observers see LOADING before the request is made.
        commentsLiveData.value = Resource(Status.LOADING)

        val id = this.getTargetId(videoId, episodeId)
        val type = this.getType(videoId, episodeId)

        val disposable = seriesRepository.getComments(0, id, type)
            .compose(SchedulerTransformer())
            .customSubscribe(onSuccess = {
                // A non-empty page that belongs to another target is ignored
                if (it?.content?.isEmpty() ?: true || it?.content?.firstOrNull()?.targetId == id) {
                    // If the response is null, the count falls back to 0.
                    this.totalCount = it?.totalElements ?: 0
                    this.commentsLiveData.value =
                        Resource<List<CommentResponse>>(Status.SUCCESS, it?.content ?: arrayListOf())

                    page = 0
                    loadMoreStatusLiveData.value = !((it?.content?.size ?: 0) < SeriesRepository.commentPageSize)
                }
            }, onError = {
                this.commentsLiveData.value = Resource(Status.ERROR, it)
            })

        collect(disposable)
    }

    private fun getType(videoId: Int?, episodeId: Int?): Int {
        return 2
    }

    /**
     * A null videoId becomes target 0, and that is also the id each loaded page's targetId is
     * checked against.
     */
    private fun getTargetId(videoId: Int?, episodeId: Int?): Int {
        return videoId ?: 0
    }

}
