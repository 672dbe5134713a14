/*
 * Lists the blog articles stored in the default Realm in a vertical list. Each row shows the
 * article's title, summary, formatted publish date and picture. A tap records an analytics screen
 * for that article, then replaces the home content with the footer-detail fragment, passing the
 * article's title and content. The list screen itself is tracked once each time the view is
 * created.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.shop.core.R;
import app.shop.core.model.BlogArticle;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * The shop's blog (the BLOG menu entry, key "blog"): the articles the start-up load stored, with
 * picture, title, summary and date; a tapped article shows its content (CommonFooterDetailFragment).
 */
public class CommonBlogFragment extends BaseFragment {
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.blog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Queries every stored BlogArticle with no filter or sort, so the rows follow Realm's
        // result order; the adapter indexes that result directly.
        recyclerView.setAdapter(new BlogAdapter(new RealmQuery<>(Realm.getDefaultInstance(), BlogArticle.class).findAll()));
        // Runs on every view creation, so each time the list is built counts as one BLOG_LIST_VIEW
        // screen.
        AnalyticsTracker.getInstance().trackScreen(getActivity(), AnalyticsTracker.EventType.BLOG_LIST_VIEW.toString());
    }

    /** Shows the article's content under its title. */
    public void openArticle(BlogArticle article) {
        // The screen name is the BLOG_POST event name, a slash and the article title, so each
        // article is tracked as its own screen.
        AnalyticsTracker.getInstance().trackScreen(getActivity(), AnalyticsTracker.EventType.BLOG_POST + "/" + article.title);
        Bundle args = new Bundle();
        args.putString("title", article.title);
        args.putString("content", article.content);
        // Key "footerDetail" makes CommonFooterDetailFragment, which posts "title" to the toolbar
        // and renders "content" as styled HTML.
        CommonProfileFragment.open(this, "footerDetail", args);
    }

    /** The article rows; a tap opens the article. */
    public class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<BlogArticle> articles;

        public BlogAdapter(List<BlogArticle> articles) {
            this.articles = articles;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BlogArticle article = articles.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.blog_title)).setText(article.title);
            ((TextView) row.findViewById(R.id.blog_summary)).setText(article.summary);
            ((TextView) row.findViewById(R.id.blog_date)).setText(AppUtils.formatDateTime(article.publishedAt));
            // A missing image still calls Glide, with a null model, rather than skipping the load,
            // so a recycled holder's earlier request on this ImageView is replaced instead of left
            // showing another article's picture.
            Glide.with(context).load(article.image == null ? null : article.image.url).into((ImageView) row.findViewById(R.id.blog_image));
            // The listener captures this row's article and is set again on every bind, so recycled
            // holders never open the article they showed before.
            row.setOnClickListener(v -> openArticle(article));
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }
}
