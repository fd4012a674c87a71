package io.velbetia.gamechanger.versions.av.data

import io.velbetia.gamechanger.models.DataWrapper
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.viewmodels.NewsViewModel
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Searches the club's news: searchFilter is a structured query such as "(featured:1)" or
 * (postCategory:"id"), sort a list such as "publishedDateTime:desc".
 */
class NewsDataService {

    companion object {

        /**
         * Calls success with the page of results, or failure (when given) with the call and the
         * cause, also for an unsuccessful reply. timeoutMs bounds the whole call.
         */
        fun newsApiSearch(
            page: Int,
            pageSize: Int,
            searchFilter: String,
            sort: String = "publishedDateTime:desc",
            timeoutMs: Int = 5000,
            failure: ((Call<DataWrapper<List<NewsViewModel.NewsListResponseItem>>>, Throwable) -> Unit)? = null,
            success: (List<NewsViewModel.NewsListResponseItem>) -> Unit
        ) {
            val call = RetrofitApiManager.gamechangerApi.newsSearch(searchFilter, sort, page, pageSize)
            call.timeout().timeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
            call.enqueue(object : Callback<DataWrapper<List<NewsViewModel.NewsListResponseItem>>> {
                override fun onResponse(
                    call: Call<DataWrapper<List<NewsViewModel.NewsListResponseItem>>>,
                    response: Response<DataWrapper<List<NewsViewModel.NewsListResponseItem>>>
                ) {
                    val items = response.body()?.data
                    if (response.isSuccessful && items != null) {
                        success(items)
                    } else {
                        failure?.invoke(call, HttpException(response))
                    }
                }

                override fun onFailure(
                    call: Call<DataWrapper<List<NewsViewModel.NewsListResponseItem>>>,
                    t: Throwable
                ) {
                    failure?.invoke(call, t)
                }
            })
        }

        /**
         * The results as News items with the fields the lists show; the article content is loaded
         * by its postSlug when it is opened.
         */
        fun toNewsList(items: List<NewsViewModel.NewsListResponseItem>): List<News> = items.map { item ->
            News().apply {
                postID = item.key
                item.attributes.entitlement?.let { entitlement = it }
                postTitle = item.attributes.postTitle
                publishedDateTime = item.attributes.publishedDateTime
                postSlug = item.attributes.postSlug
                imageData = item.attributes.imageData
                newsCategory = item.attributes.newsCategory
                newsCategoryID = item.attributes.newsCategoryID
            }
        }
    }
}
