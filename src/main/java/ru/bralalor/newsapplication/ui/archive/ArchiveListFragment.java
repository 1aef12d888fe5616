/*
 * Shows one archive list, today or week, picked by the ordinal stored in the arguments, inside a
 * Mosby LCE fragment whose content view is a swipe-to-refresh layout. Data flows from
 * ArchivePresenter into setData, which hands it to ArchiveAdapter. A swipe calls onRefresh, and
 * scrolling near the end calls onLoadMore, which stores the page and calls loadData. The subscribe
 * button opens a custom purchase dialog built from SKU details that BillMe supplies, and a BillMe
 * update callback redraws the rows and the button. The retained instance and RetainingLceViewState
 * keep the loaded Archive across configuration changes.
 */
package ru.bralalor.newsapplication.ui.archive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.SkuDetails;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import java.util.List;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.app.BillMe;
import ru.bralalor.newsapplication.customViews.CustomSwipeToRefresh;
import ru.bralalor.newsapplication.repository.model.Archive;
import ru.bralalor.newsapplication.utils.EndlessRecyclerOnScrollListener;
import ru.bralalor.newsapplication.utils.ErrorUtils;

/**
 * The type parameters make the LCE content view a CustomSwipeToRefresh, so contentView below is
 * the swipe layout and setRefreshing drives its spinner.
 */
public class ArchiveListFragment extends MvpLceViewStateFragment<CustomSwipeToRefresh, Archive, IArchiveView, ArchivePresenter> implements IArchiveView, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.newsList)
    RecyclerView newsList;

    /**
     * Created in onViewCreated; hideLoader calls loadEnded on it after each request finishes, so
     * it must exist before any load completes.
     */
    EndlessRecyclerOnScrollListener scrollListener;

    ArchiveAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Last page number reported by the scroll listener; loadData turns it into the size of the
     * next request.
     */
    int nextPage = 0;
    ArchiveTabAdapter.ArchiveType archiveType;

    static final String ARCHIVE_TYPE= "archive_type";

    /**
     * Stores the enum ordinal rather than the enum itself, and onCreate maps it back through
     * values(), so reordering ArchiveType changes which archive an existing fragment restores.
     */
    public static ArchiveListFragment newInstance(ArchiveTabAdapter.ArchiveType archiveType) {
        ArchiveListFragment f = new ArchiveListFragment();

        // Pass the archive type ordinal as an argument.
        Bundle args = new Bundle();
        args.putInt(ARCHIVE_TYPE, archiveType.ordinal());
        f.setArguments(args);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment object, with its adapter data and presenter, alive across rotations,
        // which the RetainingLceViewState relies on.
        setRetainInstance(true);
        // getArguments() is null unless the fragment was built through newInstance, so any other
        // way of creating it fails here.
        archiveType = ArchiveTabAdapter.ArchiveType.values()[getArguments().getInt(ARCHIVE_TYPE)];
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_news_list, container, false);
        // The layout is shared with the news list, and its btnGazeta button has no role in the
        // archive, so it is hidden.
        v.findViewById(R.id.btnGazeta).setVisibility(View.GONE);
        return  v;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of newsList; contentView and loadingView are already
        // found by the Mosby superclass call above.
        ButterKnife.bind(this, view);
        contentView.setOnRefreshListener(this);

        adapter = new ArchiveAdapter(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        newsList.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);

        newsList.addItemDecoration(dividerItemDecoration);
        newsList.setAdapter(adapter);

        // The listener reports a page number. Storing it in nextPage before loadData(false) makes
        // the next request larger, and passing false means the presenter shows the loader.
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                Log.d("TAG_SCROLL", String.valueOf(page));
                nextPage = page;
                loadData(false);
            }
        };
        newsList.setOnScrollListener(scrollListener);

        // Registers with BillMe's shared callback list, so a change in purchase state redraws the
        // rows and updates the subscribe button.
        BillMe
                .sCallback
                .add(new BillMe.SkuCallback() {
                    @Override
                    public void onUpdate() {
                        adapter.notifyDataSetChanged();
                        bindSub();
                    }
                });

        view
                .findViewById(R.id.btnSubscribtion)
                .setOnClickListener(v-> showSubAlert());
    }


    /**
     * Ordinal 0 (today) checks hasSub and ordinal 1 (week) checks hasWeekSub; the button is hidden
     * only when the matching subscription is owned. getView() is dereferenced directly, so this
     * needs a live view.
     */
    private void bindSub(){
        if(archiveType.ordinal()==0){
            if(BillMe.getInstance(requireContext()).hasSub()){
                getView().findViewById(R.id.btnSubscribtion).setVisibility(View.GONE);
            }
            else{
                getView().findViewById(R.id.btnSubscribtion).setVisibility(View.VISIBLE);
            }
        }
        if(archiveType.ordinal()==1){
            if(BillMe.getInstance(requireContext()).hasWeekSub()){
                getView().findViewById(R.id.btnSubscribtion).setVisibility(View.GONE);
            }
            else{
                getView().findViewById(R.id.btnSubscribtion).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks BillMe for SKU details and builds the dialog inside the callback, so the dialog appears
     * only after the reply arrives.
     */
    public void showSubAlert(){
        BillMe
                .getInstance(getContext())
                .subscribe(requireActivity(), new BillMe.SkuDetailsCallback() {
                    @Override
                    public void onReceived(List<SkuDetails> skuList) {
                        // A slot stays null when its product id is missing from the list.
                        // showSubscribtion then shows a placeholder price, and the buy button does
                        // nothing for that option.
                        SkuDetails week = null, month = null, half = null, year = null;

                        // The today and week archives use separate product id sets; for each id
                        // the loop keeps the last match.
                        if(archiveType.ordinal()==0) {
                            for (SkuDetails sku : skuList) {
                                if (sku.getSku().equals("sub_weekly")) {
                                    week = sku;
                                }
                                if (sku.getSku().equals("sub_monthly")) {
                                    month = sku;
                                }
                                if (sku.getSku().equals("sub_halfyear")) {
                                    half = sku;
                                }
                                if (sku.getSku().equals("sub_year")) {
                                    year = sku;
                                }
                            }
                        }
                        if(archiveType.ordinal()==1) {
                            for (SkuDetails sku : skuList) {
                                if (sku.getSku().equals("sub_week_weekly")) {
                                    week = sku;
                                }
                                if (sku.getSku().equals("sub_week_monthly")) {
                                    month = sku;
                                }
                                if (sku.getSku().equals("sub_week_halfyear")) {
                                    half = sku;
                                }
                                if (sku.getSku().equals("sub_week_year")) {
                                    year = sku;
                                }
                            }
                        }
                        showSubscribtion(getContext(), week, month, half, year);
                    }
                });
    }

    /**
     * The current choice in the dialog: weekly, monthly, half or year. Because it is a field, a
     * later dialog opens with the last choice, and the first one opens on monthly.
     */
    private String selectedSub = "monthly";

    /**
     * Marks both the radio indicator and the button of the chosen option as selected. Matching
     * with endsWith works because no option name ends with another's, so "half" matches only
     * rbHalf and btnHalfYear.
     */
    private void updateSelected(View v){
        v.findViewById(R.id.rbWeekly).setSelected(selectedSub.endsWith("weekly"));
        v.findViewById(R.id.rbMonth).setSelected(selectedSub.endsWith("monthly"));
        v.findViewById(R.id.rbHalf).setSelected(selectedSub.endsWith("half"));
        v.findViewById(R.id.rbYear).setSelected(selectedSub.endsWith("year"));

        v.findViewById(R.id.btnWeekly).setSelected(selectedSub.endsWith("weekly"));
        v.findViewById(R.id.btnMonthly).setSelected(selectedSub.endsWith("monthly"));
        v.findViewById(R.id.btnHalfYear).setSelected(selectedSub.endsWith("half"));
        v.findViewById(R.id.btnYear).setSelected(selectedSub.endsWith("year"));
    }


    /**
     * Fills the inflated layout with a title chosen by archive type and one price per period,
     * wires the option buttons to selectedSub, then shows the layout in an AlertDialog.
     */
    private void showSubscribtion(Context context, SkuDetails week,  SkuDetails month,  SkuDetails half,  SkuDetails year){
        View customView = LayoutInflater.from(context).inflate(R.layout.alert_subsrcribe, null, false);

        if(archiveType.ordinal()==0) {
            ((TextView)customView.findViewById(R.id.lblTitle)).setText("Подмосковье Сегодня");
        }
        if(archiveType.ordinal()==1) {
            ((TextView)customView.findViewById(R.id.lblTitle)).setText("Подмосковье Неделя");
        }


        if(week!=null) {
            ((TextView)customView.findViewById(R.id.lblWeekPrice)).setText(week.getPrice());
        }
        else{
            ((TextView)customView.findViewById(R.id.lblWeekPrice)).setText("Неактивна");
        }
        if(month!=null) {
            ((TextView)customView.findViewById(R.id.lblMonthPrice)).setText(month.getPrice());
        }
        else{
            ((TextView)customView.findViewById(R.id.lblMonthPrice)).setText("Неактивна");
        }
        if(half!=null) {
            ((TextView)customView.findViewById(R.id.lblHalfPrice)).setText(half.getPrice());
        }
        else{
            ((TextView)customView.findViewById(R.id.lblHalfPrice)).setText("Неактивна");
        }
        if(year!=null) {
            ((TextView)customView.findViewById(R.id.lblYearPrice)).setText(year.getPrice());
        }
        else{
            ((TextView)customView.findViewById(R.id.lblYearPrice)).setText("Неактивна");
        }
        customView
                .findViewById(R.id.btnWeekly)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSub = "weekly";
                        updateSelected(customView);
                    }
                });
        customView
                .findViewById(R.id.btnMonthly)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSub = "monthly";
                        updateSelected(customView);
                    }
                });
        customView
                .findViewById(R.id.btnHalfYear)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSub = "half";
                        updateSelected(customView);
                    }
                });
        customView
                .findViewById(R.id.btnYear)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSub = "year";
                        updateSelected(customView);
                    }
                });
        // Applies the stored choice before the dialog is shown, so the first highlight matches
        // selectedSub.
        updateSelected(customView);
        Dialog dialog = new AlertDialog.Builder(context)
                .setView(customView)
                .create();
        // The buy button maps selectedSub back to its SkuDetails. With the default monthly and a
        // null month, nothing is bought and the dialog still closes.
        customView
                .findViewById(R.id.btn)
                .setOnClickListener(v-> {
                    SkuDetails selectedSku = null;
                    if(selectedSub.equals("weekly")){
                        selectedSku = week;
                    }
                    if(selectedSub.equals("monthly")){
                        selectedSku = month;
                    }
                    if(selectedSub.equals("half")){
                        selectedSku = half;
                    }
                    if(selectedSub.equals("year")){
                        selectedSku = year;
                    }

                    if(selectedSku!=null){
                        BillMe
                                .getInstance(context)
                                .proceed((Activity) context, selectedSku);
                    }
                    dialog.cancel();
                });
        customView
                .findViewById(R.id.btnClose)
                .setOnClickListener(v -> dialog.cancel());


        // A transparent window background leaves only the custom layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * A swipe always asks for the first 50 items at offset 0, whatever nextPage holds; the
     * presenter drops it while another load is running.
     */
    @Override
    public void onRefresh() {
        Log.d("TAG_ONREFRESH", "done");
        presenter.refreshList(archiveType);
    }

    @Override
    public LceViewState<Archive, IArchiveView> createViewState() {
        return new RetainingLceViewState<>();
    }

    /**
     * Read by the view state to save the current archive; it returns null until onViewCreated has
     * created the adapter.
     */
    @Override
    public Archive getData() {
        return adapter==null?null:adapter.getData();
    }

    @Override
    public ArchivePresenter createPresenter() {
        return new ArchivePresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    public void showError(String message) {
        ErrorUtils.showError(message, getActivity());
    }

    @Override
    public void showError(int resId) {
        ErrorUtils.showError(resId, getActivity());
    }

    /**
     * Reached from both presenter error paths and, through showContent, from success. So every
     * finished load tells the scroll listener it ended and clears both spinners.
     */
    @Override
    public void hideLoader() {
        scrollListener.loadEnded();
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoader() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(Archive archive) {
        adapter.setData(archive);
    }

    /**
     * Always starts at offset 0 and grows the count with the page. With nextPage 0 it asks for 50
     * items; onLoadMore(2) sets nextPage to 2 and asks for (2+1)*50 = 150. The boolean becomes the
     * presenter's silent flag, so a pull-to-refresh load skips showLoader.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadArchive(pullToRefresh, archiveType, (nextPage+1)*50, 0);
    }

    @Override
    public void showContent() {
        super.showContent();
        hideLoader();
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    /**
     * Copies Mosby's pull-to-refresh flag onto the swipe spinner, so a load that is not a pull
     * leaves the spinner off.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        contentView.setRefreshing(pullToRefresh);
    }
}
