/*
 * Bottom sheet for giving a gift to the user in userId. When it binds, it requests the full
 * product catalog and the current user's stock, and fills two paged grids of Model items, eight
 * per page. Each grid keeps one selected index, which is -1 when nothing is selected. The two tab
 * headers switch which grid is visible, and the send button acts on the visible one. A catalog
 * item with stock "0" goes through a balance check against jiage and then a purchase confirmation;
 * any other choice sends its product id to the give endpoint, after which both lists are fetched
 * again.
 */
package com.taldatec.wodel.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kerchin.widget.GridItemClickListener;
import com.kerchin.widget.GridViewPager;
import com.kerchin.widget.Model;
import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.contentinfo.GiveContentInfo;
import com.taldatec.wodel.entry.contentinfo.ProductAllContentInfo;
import com.taldatec.wodel.entry.contentinfo.ProductStockContentInfo;
import com.taldatec.wodel.fragment.my.RechargeActivity_;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * 赠送礼物dialog
 */

public class DaShangDialog extends BaseBottomDialog {
    RelativeLayout liwu_layout, kucun_layout, congzhi_layout;
    GridViewPager liwu_view, kucun_view;
    TextView liwu_text, kucun_text, congzhi_text;
    RelativeLayout zengsong_button, not_kucun;
    private WodelHandler<ProductAllContentInfo> wodelGoodsHandler;
    private WodelHandler<ProductStockContentInfo> wodelHandler;
    List<Model> GoodsLists;
    List<Model> KuCunLists;
    private WodelHandler<GiveContentInfo> wodelZengSongHandler;
    /**
     * Receiver id used in the give URL; it can be replaced through setUserId before the next send.
     */
    public String userId;
    /**
     * Compared as a double against the chosen item's price, so it must parse as a number when a
     * catalog item with stock "0" is sent.
     */
    public String jiage;
    /**
     * Index into GoodsLists, or -1 for no selection; it is reset to -1 whenever the catalog
     * response rebuilds the list.
     */
    int GoodsSeclect = -1;
    /**
     * Index into KuCunLists, or -1 for no selection; it is reset to -1 whenever the stock response
     * rebuilds the list.
     */
    int KuCunSeclect = -1;
    /**
     * Set by the send button just before productPurchase or getZengSong reads it, so it always
     * holds the latest chosen item.
     */
    String productId;

    /**
     * Set when the stock response has no entries; the kucun tab reads it to show not_kucun instead
     * of the grid.
     */
    boolean isNotKuCun;

    public DaShangDialog(String userId, String jiage) {
        this.userId = userId;
        this.jiage = jiage;
    }

    /**
     * Only the next send click reads the new value; nothing already on screen changes.
     */
    public void setJiaGe(String jiage) {
        this.jiage = jiage;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_dashang;
    }

    @Override
    public void bindView(View v) {
        liwu_view = (GridViewPager) v.findViewById(R.id.liwu_view);
        kucun_view = (GridViewPager) v.findViewById(R.id.kucun_view);
        liwu_layout = (RelativeLayout) v.findViewById(R.id.liwu_layout);
        kucun_layout = (RelativeLayout) v.findViewById(R.id.kucun_layout);
        congzhi_layout = (RelativeLayout) v.findViewById(R.id.congzhi_layout);
        zengsong_button = (RelativeLayout) v.findViewById(R.id.zengsong_button);
        liwu_text = (TextView) v.findViewById(R.id.liwu_text);
        kucun_text = (TextView) v.findViewById(R.id.kucun_text);
        congzhi_text = (TextView) v.findViewById(R.id.congzhi_text);
        not_kucun = (RelativeLayout) v.findViewById(R.id.not_kucun);

        // Both requests run asynchronously, so the grids stay empty until their responses arrive
        // and a send before that finds no selection.
        getGoods();
        getkucun();

        // Marks the catalog tab active (black text on white, the other tab gray) and shows only
        // the catalog grid.
        liwu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liwu_text.setTextColor(Color.parseColor("#000000"));
                liwu_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                kucun_layout.setBackgroundColor(Color.parseColor("#f6f6f6"));
                kucun_text.setTextColor(Color.parseColor("#b4b4b4"));
                liwu_view.setVisibility(View.VISIBLE);
                kucun_view.setVisibility(View.GONE);
                not_kucun.setVisibility(View.GONE);
            }
        });

        kucun_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liwu_view.setVisibility(View.GONE);
                kucun_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                kucun_text.setTextColor(Color.parseColor("#000000"));
                liwu_text.setTextColor(Color.parseColor("#b4b4b4"));
                liwu_layout.setBackgroundColor(Color.parseColor("#f6f6f6"));
                // An empty stock list swaps the grid for the not_kucun placeholder, so no stock
                // item can be selected.
                if (isNotKuCun) {
                    kucun_view.setVisibility(View.GONE);
                    not_kucun.setVisibility(View.VISIBLE);
                } else {
                    kucun_view.setVisibility(View.VISIBLE);
                    not_kucun.setVisibility(View.GONE);
                }

            }
        });

        zengsong_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility of the catalog grid decides which tab is active, so this depends on
                // the tab listeners hiding the grid that is not in use.
                if (liwu_view.isShown()) {
                    if (GoodsSeclect == -1) {
                        Toaster.showCenter(getActivity(), "请选择商品！");
                        return;
                    }
                    productId = GoodsLists.get(GoodsSeclect).getProductId();
                    // Stock "0" means none of this item is held, so it has to be bought; any other
                    // stock value skips this block and falls through to getZengSong with the
                    // catalog product id.
                    if (GoodsLists.get(GoodsSeclect).getStock().equals("0")) {
                        // Example: jiage "5" and a price of "10" give 5 < 10, so the recharge
                        // prompt is shown; jiage "20" leads to the purchase confirmation instead.
                        if (Double.valueOf(jiage) < Double.valueOf(GoodsLists.get(GoodsSeclect).getJiage())) {
                            AlertDialog.Builder dialog;
                            dialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("余额不足，请充值后赠送。")
                                    .setPositiveButton("充值",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    RechargeActivity_.intent(getActivity()).start();
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            dialog.show();
                            return;
                        } else {
                            AlertDialog.Builder dialog;
                            dialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("将从钱包中扣除" + GoodsLists.get(GoodsSeclect).getJiage() + "元，确定赠送？")
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // Buys the item through HttpUtils with an empty
                                                    // second argument; this path returns before
                                                    // getZengSong, so no give request is sent here.
                                                    HttpUtils.productPurchase(getActivity(), productId, "");
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            dialog.show();
                            return;
                        }
                    }
                } else {
                    // The kucun tab shows its grid, or not_kucun when there is no stock to
                    // select.
                    if (KuCunSeclect == -1) {
                        Toaster.showCenter(getActivity(), "请选择商品！");
                        return;
                    }
                    productId = KuCunLists.get(KuCunSeclect).getProductId();
                }
                // Reached for a selected stock item, or for a catalog item whose stock is not "0".
                getZengSong();
            }
        });

        // Opens the recharge screen and closes the sheet, so the sheet has to be shown again to
        // pick up the new balance.
        congzhi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kucun_text.setTextColor(Color.parseColor("#b4b4b4"));
                RechargeActivity_.intent(getActivity()).start();
                dismiss();
            }
        });
    }


    /**
     * Requests up to 2000 catalog products starting at 0. A 200 response replaces GoodsLists and
     * clears its selection, 403 sends the user to login, and any other code shows the network
     * error text.
     */
    public void getGoods() {
        wodelGoodsHandler = new WodelHandler<ProductAllContentInfo>(
                getActivity(), ProductAllContentInfo.class) {

            @Override
            public void onSuccess(ProductAllContentInfo result) {
                if (result.getCode() == 200) {
                    GoodsLists = new ArrayList<>();
                    GoodsSeclect = -1;
                    List<ProductAllContentInfo.DataBean> list = result.getData();
                    // With a null or empty list, GoodsLists is left empty and the grid is not
                    // initialised again, so it keeps drawing whatever it held before.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Model arguments are name, image, price, unselected, product id and
                            // stock; the send button later reads the price and stock back from
                            // these.
                            Model model = new Model(list.get(i).getName(), list.get(i).getImg(), list.get(i).getPrice(), false, list.get(i).getId(), list.get(i).getStock());
                            GoodsLists.add(model);

                        }
                        liwu_view.setPageSize(8)
                                .setGridItemClickListener(new GridItemClickListener() {
                                    @Override
                                    public void click(int positionObj, int position, String type) {
                                        Log.d("123", positionObj + "/" + type);
                                        // Toggle on a single selection. Example: with item 1
                                        // selected, clicking item 3 sets GoodsSeclect to 3 and
                                        // clears item 1; clicking item 3 again sets it back to -1.
                                        if (GoodsLists.get(positionObj).isSelect()) {
                                            GoodsSeclect = -1;
                                            GoodsLists.get(positionObj).setSelect(false);
                                        } else {

                                            for (int i = 0; i < GoodsLists.size(); i++) {
                                                if (i == positionObj) {
                                                    GoodsSeclect = positionObj;
                                                    GoodsLists.get(i).setSelect(true);
                                                } else {
                                                    GoodsLists.get(i).setSelect(false);
                                                }
                                            }
                                        }
                                        // Re-initialising the grid with the same list redraws
                                        // every item, so the changed selection flags become
                                        // visible.
                                        liwu_view.setHasCustomOval(false);
                                        liwu_view.init(GoodsLists);
                                    }
                                })
                                .init(GoodsLists);
                    }
                } else if (result.getCode() == 403) {
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFinish() {
            }
        };
        WodelOkHttp.getClient().requestGet(getActivity(), "/product/all?start=0&size=2000", wodelGoodsHandler);
    }

    /**
     * Requests up to 1000 stock entries starting at 0 and keeps only entries with status 0. Each
     * kept entry becomes a Model with an empty price and stock "1", so the send button never
     * treats a stock item as one to buy.
     */
    public void getkucun() {
        wodelHandler = new WodelHandler<ProductStockContentInfo>(
                getActivity(), ProductStockContentInfo.class) {

            @Override
            public void onSuccess(ProductStockContentInfo result) {
                if (result.getCode() == 200) {
                    KuCunLists = new ArrayList<>();
                    KuCunSeclect = -1;
                    List<ProductStockContentInfo.DataBean> list = result.getData();
                    // This branch follows the size of the raw response, not how many entries pass
                    // the status filter. If entries exist but none has status 0, the grid is
                    // initialised with an empty list and isNotKuCun is not set.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getStatus() == 0) {
                                Model model = new Model(list.get(i).getName(), list.get(i).getImg(), "", false, list.get(i).getProductId(), "1");
                                KuCunLists.add(model);
                            }
                        }
                        kucun_view.setPageSize(8)
                                .setGridItemClickListener(new GridItemClickListener() {
                                    @Override
                                    public void click(int positionObj, int position, String type) {
                                        Log.d("123", positionObj + "/" + type);
                                        // Same toggle as the catalog grid: clicking the selected
                                        // item clears KuCunSeclect, and clicking another item
                                        // selects it and clears all the rest.
                                        if (KuCunLists.get(positionObj).isSelect()) {
                                            KuCunSeclect = -1;
                                            KuCunLists.get(positionObj).setSelect(false);
                                        } else {
                                            for (int i = 0; i < KuCunLists.size(); i++) {
                                                if (i == positionObj) {
                                                    KuCunSeclect = positionObj;
                                                    KuCunLists.get(i).setSelect(true);
                                                } else {
                                                    KuCunLists.get(i).setSelect(false);
                                                }
                                            }
                                        }
                                        kucun_view.setHasCustomOval(false);
                                        kucun_view.init(KuCunLists);
                                    }
                                })
                                .init(KuCunLists);
                    } else {
                        isNotKuCun = true;
                        // Emptied while the kucun tab is shown, e.g. by giving the last item.
                        if (kucun_view.isShown()) {
                            kucun_view.setVisibility(View.GONE);
                            not_kucun.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (result.getCode() == 403) {
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFinish() {
            }
        };
        WodelOkHttp.getClient().requestGet(getActivity(), "/product/stock?start=0&size=1000", wodelHandler);
    }


    /**
     * Sends the give request for the current productId to userId and shows a success message on
     * code 200. Its onFinish fetches both lists again.
     */
    public void getZengSong() {
        wodelZengSongHandler = new WodelHandler<GiveContentInfo>(
                getActivity(), GiveContentInfo.class) {

            @Override
            public void onSuccess(GiveContentInfo result) {
                if (result.getCode() == 200) {
                    Toaster.showCenter(getActivity().getBaseContext(), "赠送成功！");
                } else if (result.getCode() == 403) {
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFinish() {
                // Refetching rebuilds both Model lists and resets both selections to -1, so the
                // grids show the new stock and the old indices cannot be reused.
                getGoods();
                getkucun();
            }
        };
        WodelOkHttp.getClient().request(getActivity(), "/product/give/" + productId + "/to/" + userId, null, wodelZengSongHandler);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Changes the receiver for the next give request only; nothing is fetched again.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
