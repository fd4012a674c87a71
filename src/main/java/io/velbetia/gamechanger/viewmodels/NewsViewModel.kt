package io.velbetia.gamechanger.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.velbetia.gamechanger.models.DataWrapper
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A page of the club's news search; [news] gets the articles of each page asked for, or an empty
 * list when the search fails.
 */
class NewsViewModel : ViewModel() {

    /** One search hit: [key] is the article's postID, [attributes] the article. */
    data class NewsListResponseItem(
        val key: String = "",
        val attributes: News = News()
    ) {
        val newsData: News get() = attributes
    }

    val news = MutableLiveData<List<News>>()

    /**
     * Pages count from 1. searchTerm is a structured query such as "(NOT featured:1)"; a null
     * sortOrder leaves the order to the server.
     */
    fun getNewsList(page: String, pageSize: String, searchTerm: String, sortOrder: String?) {
        RetrofitApiManager.gamechangerApi.newsSearch(searchTerm, sortOrder, page.toInt(), pageSize.toInt())
            .enqueue(object : Callback<DataWrapper<List<NewsListResponseItem>>> {
                override fun onResponse(
                    call: Call<DataWrapper<List<NewsListResponseItem>>>,
                    response: Response<DataWrapper<List<NewsListResponseItem>>>
                ) {
                    val items = response.body()?.data ?: emptyList()
                    news.postValue(items.map { it.attributes.apply { postID = it.key } })
                }

                override fun onFailure(call: Call<DataWrapper<List<NewsListResponseItem>>>, t: Throwable) {
                    news.postValue(emptyList())
                }
            })
    }
}
