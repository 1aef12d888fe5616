/*
 * Declares the Retrofit endpoints of the news server, resolved against the base URL of the client
 * it is built into. RetrofitForMyApp turns the interface into a service, and ServerMethods
 * enqueues some of these calls with callbacks. News endpoints wrap their payload in Result, while
 * comment and user endpoints use AuthResult. Several methods take the Accept header as a
 * parameter, so each caller must pass the JSON media type itself.
 */
package ru.bralalor.newsapplication.repository.server;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.bralalor.newsapplication.repository.model.Archive;
import ru.bralalor.newsapplication.repository.model.AuthResult;
import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.repository.model.Comment;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.model.Publications;
import ru.bralalor.newsapplication.repository.model.Result;
import ru.bralalor.newsapplication.repository.model.SocialConfig;
import ru.bralalor.newsapplication.repository.model.User;
import ru.bralalor.newsapplication.repository.model.Videos;

public interface MoscowTodayApi {
    // Categories
    // /v2/news/categories
    @GET("v2/news/categories")
    Call<Result<Categories>> getCategories(@Header("Accept") String accept);


    // News of a category, paged
    @GET("v2/news/index")
    Call<Result<Publications>> getPublicationsInCategory(@Header("Accept") String accept,
                                                         @Query("category_id") int categoryId,
                                                         @Query("page2") int page,
                                                         @Query("limit") int limit);


    // Request newspaper archive
    @GET("v2/newspaper/index?access-token=YOUR_ACCESS_TOKEN")
    Call<Result<Archive>> getArchive(@Query("type") int type,
                                     @Query("offset") int offset,
                                     @Query("limit") int limit);


    /**
     * Video list, paged like category news through the page2 and limit query parameters;
     * ServerMethods asks for 10 items per page.
     */
    @GET("v2/news/video")
    Call<Result<Videos>> getVideos(@Header("Accept") String accept,
                                      @Query("page2") int page,
                                      @Query("limit") int limit);


    // v2/news/view?id=...
    @GET("v2/news/view")
    Call<Result<Publication>> getPublicationDetails(@Header("Accept") String accept,
                                                         @Query("id") long id);


    // v2/comment/index?id=...
    @GET("v2/comment/index")
    Call<AuthResult<List<Comment>>> commentsFor(@Query("id") String id);


    // POST v2/comment/create
    @FormUrlEncoded
    @POST("v2/comment/create")
    Call<AuthResult> postComment(@Query("id") String newsId,
                               @Query("access-token") String token,
                               @Field("content") String content,
                               @Field("parent_id") int parentId);


    /**
     * Takes no arguments, so the request carries no access token.
     */
    @GET("v2/user/social-accounts")
    Call<AuthResult<SocialConfig>> socialConfig();


    @GET("")
    Call<AuthResult<User>> socialAuth(@Url String url);


    /**
     * Loads the signed-in user's profile, with the token sent as the access-token query parameter.
     */
    @GET("v2/user/index")
    Call<AuthResult<User>> currentUser(@Query("access-token") String token);


    /**
     * Form-encoded registration with email, password and display name; the response wraps the
     * resulting User.
     */
    @FormUrlEncoded
    @POST("v2/user/registration")
    Call<AuthResult<User>> register(@Field("email") String email,
                                    @Field("password") String password,
                                    @Field("name") String name);

    /**
     * Form-encoded login by email and password; the response wraps the User.
     */
    @FormUrlEncoded
    @POST("v2/user/login")
    Call<AuthResult<User>> login(@Field("email") String email,
                                    @Field("password") String password);

    /**
     * Form-encoded request carrying only the email; the untyped AuthResult holds no specific
     * payload type.
     */
    @FormUrlEncoded
    @POST("v2/user/forget")
    Call<AuthResult> forget(@Field("email") String email);
}
