/*
 * Shows one selected venue with its notices, inside and outside readings, visitor counts, online
 * users and the entry and exit QR buttons. init requests the venue list and the wallet through
 * HttpUtils, and each response comes back through onEvent, which picks a branch by the result's
 * type. The chosen venue is kept in venueSelect and its id is saved under "venue_select_id", so
 * the next list load selects the same venue. An entry or exit QR click stores its response in a
 * pending field and opens the QRDialog. setQRDialogData, the callback the fragment registers with
 * that dialog, renders the pending field and then clears it, while a Handler polls the scan
 * result.
 */
package com.taldatec.wodel.fragment.venue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.ScanQRCodeActivity_;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.activity.base.BaseFragment;
import com.taldatec.wodel.adapter.VenueGridAdapter;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.dialog.QRDialog;
import com.taldatec.wodel.entry.contentinfo.AllVenueContentInfo;
import com.taldatec.wodel.entry.contentinfo.QRCodeOutInfoContentInfo;
import com.taldatec.wodel.entry.contentinfo.QRCodePayInfoContentInfo;
import com.taldatec.wodel.entry.contentinfo.QRCodeScanResultContentInfo;
import com.taldatec.wodel.entry.contentinfo.QrCodeNotifyContentInfo;
import com.taldatec.wodel.entry.contentinfo.UserWalletContentInfo;
import com.taldatec.wodel.entry.contentinfo.VenueDetailContentInfo;
import com.taldatec.wodel.utils.CreateQRCodeUtils;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.widget.NoScrollGridView;
import com.taldatec.wodel.widget.NumTextView;
import com.taldatec.wodel.wodelhttp.HttpUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_venue)
public class VenueFragment extends BaseFragment implements QRDialog.SetQRDialogData {
    @ViewById
    TextView title;
    @ViewById
    TextView comein_qr;
    @ViewById
    TextView comeout_qr;

    @ViewById
    LinearLayout venue_select_layout_arr;
    @ViewById
    TextView venue_name;
    @ViewById
    NumTextView online_num;
    @ViewById
    NumTextView total_num;
    @ViewById
    ImageView image_arr;

    @ViewById
    RelativeLayout venue_select_layout;
    @ViewById
    NoScrollGridView grid_view;
    @ViewById
    RelativeLayout venue_select_grid_list;

    /**
     * Holds the list the grid shows; grid_view reads the clicked item back from this adapter, not
     * from dataBeanList.
     */
    VenueGridAdapter venueGridAdapter;
    /**
     * Latest venue list, replaced by each AllVenueContentInfo event and after each grid click.
     */
    List<AllVenueContentInfo.DataBean> dataBeanList;
    /**
     * Currently chosen venue, null until the first list arrives; refresh, onResume, the QR clicks,
     * the map click and scan results all read its id or location.
     */
    AllVenueContentInfo.DataBean venueSelect;

    @ViewById
    TextView saoma;

    @ViewById
    ImageView comein_image;
    @ViewById
    ImageView comeout_image;

    @ViewById
    RelativeLayout notice_layout;
    @ViewById
    TextView notice_msg;
    @ViewById
    ImageView close_image;
    @ViewById
    ImageView map_image;
    @ViewById
    RelativeLayout venue_activity_layout;
    @ViewById
    LinearLayout add_layout;
    @ViewById
    TextView inside_temperature_text;
    @ViewById
    TextView you_1;
    @ViewById
    TextView inside_pm_text;
    @ViewById
    TextView you_2;
    @ViewById
    TextView inside_rh_text;
    @ViewById
    TextView outside_temperature_text;
    @ViewById
    TextView outside_pm_text;
    @ViewById
    TextView outside_rh_text;
    @ViewById
    PtrClassicFrameLayout rotate_header_list_view_frame;

    /**
     * Id of the last entry or exit QR drawn in the dialog; a QrCodeNotifyContentInfo event queries
     * the scan result with it.
     */
    String stringId;

    /**
     * The next three fields hold responses waiting to be drawn; setQRDialogData handles only the
     * first non-null one, in field order, and sets it back to null.
     */
    QRCodePayInfoContentInfo qrCodePayInfoContentInfo;
    QRCodeOutInfoContentInfo qrCodeOutInfoContentInfo;
    QRCodeScanResultContentInfo qrCodeScanResultContentInfo;

    /**
     * Created on first use by showQRDialog and reused afterwards; stays null until an entry or
     * exit QR response arrives.
     */
    QRDialog qrDialog;

    /**
     * Last venue detail received; the gift activity click takes its present description from here.
     */
    VenueDetailContentInfo venueDetail;

    String qrString, type;

    /**
     * Last user status seen by setVenueDetail, starting at 0; a change from this value closes the
     * QR dialog.
     */
    int UserStatus = 0;

    /**
     * Latest wallet response; the insufficient-balance text reads the balance from it, so it must
     * arrive before an entry QR response that reports too little money.
     */
    UserWalletContentInfo userWalletContentInfo;

    @AfterViews
    void init() {
        venueGridAdapter = new VenueGridAdapter(getActivity());
        grid_view.setAdapter(venueGridAdapter);

        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The refresh waits 1500 ms, asks for the detail of the chosen venue and completes
                // the pull at once; the detail itself lands later in onEvent. With no venue
                // chosen, the pull only completes.
                rotate_header_list_view_frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (venueSelect != null) {
                            HttpUtils.getVenueDetail(getActivity(), venueSelect.getId() + "");
                        }
                        frame.refreshComplete();
                    }
                }, 1500);
            }
        });
        // Custom pull header whose image plays the drawable as a GIF through Glide, caching the
        // source data on disk.
        ViewGroup headView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.list_header_view, null, true);
        ImageView image = (ImageView) headView.findViewById(R.id.image);
        Glide.with(getActivity()).load(R.drawable.xialadonghua).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        rotate_header_list_view_frame.setHeaderView(headView);

        // Both results return through onEvent; the venue list drives the first selection and
        // detail request.
        HttpUtils.getVenueAll(getActivity());
        HttpUtils.userWallet(getActivity());
        // The scan button is shown only to users whose type is 1.
        if (App.user.getData().getType() == 1) {
            saoma.setVisibility(View.VISIBLE);
        } else {
            saoma.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Re-reads the detail each time the fragment resumes. On the first resume venueSelect is
        // still null, so the list response in onEvent makes the first request instead.
        if (venueSelect != null) {
            HttpUtils.getVenueDetail(getActivity(), venueSelect.getId() + "");
        }
        super.onResume();
    }

    /**
     * Marks exactly the clicked venue as selected and every other one as not selected. For
     * example, a click on position 2 of four venues sets items 0, 1 and 3 false and item 2 true,
     * sets the title, requests item 2's detail and stores its id as a string.
     */
    @ItemClick
    void grid_view(int position) {
        for (int i = 0; i < venueGridAdapter.getList().size(); i++) {
            if (i == position) {
                venueSelect = venueGridAdapter.getList().get(i);
                venueGridAdapter.getList().get(i).setSelect(true);
                title.setText(venueGridAdapter.getList().get(i).getVenueName());
                HttpUtils.getVenueDetail(getActivity(), venueGridAdapter.getList().get(i).getId() + "");
            } else {
                venueGridAdapter.getList().get(i).setSelect(false);
            }
        }
        // Puts the same list back into the adapter, so notifyDataSetChanged redraws the new
        // selection marks.
        dataBeanList = venueGridAdapter.getList();
        venueGridAdapter.setList(dataBeanList);
        venueGridAdapter.notifyDataSetChanged();
        // Closes the dropdown and resets its arrow, as the overlay click does.
        venue_select_grid_list.setVisibility(View.GONE);
        image_arr.setImageResource(R.mipmap.donw_arr);
        // Saving the id lets the next list load in onEvent select this venue again.
        SPUtils.put(getActivity(), "venue_select_id", dataBeanList.get(position).getId() + "");
    }

    /**
     * One handler for all listed clicks, which picks its action by the clicked view's id.
     */
    @Click({R.id.close_image, R.id.saoma, R.id.venue_select_layout_arr, R.id.map_image, R.id.venue_activity_layout, R.id.comein_image, R.id.comeout_image, R.id.venue_select_grid_list})
    @RequiresApi(api = Build.VERSION_CODES.M)
    void lis(View view) {
        switch (view.getId()) {
            case R.id.close_image:
                notice_layout.setVisibility(View.GONE);
                break;
            case R.id.map_image:
                // Opens the map with the chosen venue's coordinates, name and address.
                VenueMapActivity_.intent(getActivity())
                        .latitude(venueSelect.getVenueLocation().getLatitude())
                        .longitude(venueSelect.getVenueLocation().getLongitude())
                        .venueName(venueSelect.getVenueName())
                        .venueAdrs(venueSelect.getAddress())
                        .start();
                break;
            case R.id.venue_activity_layout:
                // The title passed on is venue_name's text, which setVenueDetail fills with the
                // present title, and the description comes from the last venue detail.
                MondayGiftActivity_.intent(getActivity())
                        .venueId("" + venueSelect.getId())
                        .title(venue_name.getText().toString())
                        .titledec(venueDetail.getData().getPresentDesc())
                        .start();
                break;
            case R.id.comein_image:
                // The response returns as QRCodePayInfoContentInfo in onEvent, which stores it and
                // opens the dialog.
                HttpUtils.qrCodePayInfo(getActivity(), venueSelect.getId() + "");
                break;
            case R.id.comeout_image:
                // The response returns as QRCodeOutInfoContentInfo and is drawn as the exit QR.
                HttpUtils.qrCodeOutInfo(getActivity(), venueSelect.getId() + "");
                break;
            case R.id.saoma:
                // Camera permission is checked first. If it is missing, the user gets a toast and
                // a request with code 1, and this click does not start the scanner.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toaster.showCenter(getActivity(), "请授权Wodel使用相机！");
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Storage permission is also required; when it is missing, BaseActivity
                        // asks for it with request code 102 and a rationale string instead of
                        // opening the scanner.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ((BaseActivity) getActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    getString(R.string.permission_write_storage_rationale),
                                    102);
                        } else {
                            ScanQRCodeActivity_.intent(getActivity()).start();
                        }
                    } else {
                        ScanQRCodeActivity_.intent(getActivity()).start();
                    }
                }
                break;
            case R.id.venue_select_layout_arr:
                // Toggles the venue dropdown and flips the arrow between the up and down icons to
                // match.
                if (venue_select_grid_list.isShown()) {
                    venue_select_grid_list.setVisibility(View.GONE);
                    image_arr.setImageResource(R.mipmap.donw_arr);
                } else {
                    venue_select_grid_list.setVisibility(View.VISIBLE);
                    image_arr.setImageResource(R.mipmap.up_arr);
                }
                break;
            case R.id.venue_select_grid_list:
                // Tapping the dropdown's backdrop closes it the same way.
                venue_select_grid_list.setVisibility(View.GONE);
                image_arr.setImageResource(R.mipmap.donw_arr);
                break;
            default:
                break;
        }
    }

    /**
     * The first call creates the dialog and registers this fragment as its data listener. Later
     * calls show it again only when it is not visible, so a dialog already on screen is not shown
     * twice.
     */
    public void showQRDialog() {
        if (qrDialog == null) {
            qrDialog = new QRDialog();
            qrDialog.setDataListener(this);
            qrDialog.show(getFragmentManager());
        } else if (!qrDialog.isVisible()) {
            qrDialog.show(getFragmentManager());
        }
    }


    // Polls the scan result once a second while the QR dialog is visible
    Handler handler = new Handler() {
        // The next tick is queued before the request is sent. Polling asks with the logged-in
        // user's id, and once the dialog is hidden any pending ticks are dropped, which ends the
        // chain.
        @Override
        public void handleMessage(Message msg) {
            if (qrDialog.isVisible()) {
                handler.sendEmptyMessageDelayed(0, 1000);
                HttpUtils.qrCodeScanResult(getActivity(), App.user.getData().getId());
            } else {
                removeMessages(0);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Clearing before scheduling leaves a single polling chain, however often this callback runs.
     * The branches below draw one pending response, with entry info first, then exit info, then
     * the scan result.
     */
    @Override
    public void setQRDialogData() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
        if (qrCodePayInfoContentInfo != null) {
            // With enough money, the QR layout is shown and the entry type chooses the texts. Each
            // of types 0 to 4 draws the QR from qrString and records qrString, inOrOut and id. Any
            // other type changes no text and records nothing.
            if (qrCodePayInfoContentInfo.getData().isMoneyEnough()) {
                qrDialog.getEmpty_layout().setVisibility(View.GONE);
                qrDialog.getGift_layout().setVisibility(View.GONE);
                qrDialog.getQr_layout().setVisibility(View.VISIBLE);
                switch (qrCodePayInfoContentInfo.getData().getEntryType()) {
                    case 0:
                        qrDialog.getTitle_text().setText(R.string.ruchangerweima);
                        qrDialog.getSub_title_text().setText(R.string.zhurenhuanyinghuilai);
                        qrDialog.getContent_text().setText(R.string.qingbashoujiduizhunerweimasaomiaoqi);
                        qrDialog.getQr_image().setImageBitmap(CreateQRCodeUtils.create2DCode(qrCodePayInfoContentInfo.getData().getQrString()));
                        qrString = qrCodePayInfoContentInfo.getData().getQrString();
                        type = qrCodePayInfoContentInfo.getData().getInOrOut() + "";
                        stringId = qrCodePayInfoContentInfo.getData().getId();
                        break;
                    case 1:
                        qrDialog.getTitle_text().setText(R.string.ruchangerweima);
                        qrDialog.getSub_title_text().setText(R.string.saomahoukoufei);
                        qrDialog.getSub_title_text_3().setVisibility(View.VISIBLE);
                        // The fee sits between a currency sign and a unit, so a fee of 15 shows as
                        // "¥15元".
                        qrDialog.getSub_title_text_3().setText("¥" + qrCodePayInfoContentInfo.getData().getFee() + "元");
                        qrDialog.getContent_text().setText(R.string.qingbashoujiduizhunerweimasaomiaoqi);
                        qrDialog.getQr_image().setImageBitmap(CreateQRCodeUtils.create2DCode(qrCodePayInfoContentInfo.getData().getQrString()));
                        qrString = qrCodePayInfoContentInfo.getData().getQrString();
                        type = qrCodePayInfoContentInfo.getData().getInOrOut() + "";
                        stringId = qrCodePayInfoContentInfo.getData().getId();
                        break;
                    case 2:
                        qrDialog.getTitle_text().setText(R.string.ruchangerweima);
                        qrDialog.getSub_title_text().setText(R.string.xinyonghu_1);
                        qrDialog.getSub_title_text_2().setVisibility(View.VISIBLE);
                        qrDialog.getSub_title_text_2().setText(R.string.xinyonghu_2);
                        qrDialog.getContent_text().setText(R.string.qingbashoujiduizhunerweimasaomiaoqi);
                        qrDialog.getQr_image().setImageBitmap(CreateQRCodeUtils.create2DCode(qrCodePayInfoContentInfo.getData().getQrString()));
                        qrString = qrCodePayInfoContentInfo.getData().getQrString();
                        type = qrCodePayInfoContentInfo.getData().getInOrOut() + "";
                        stringId = qrCodePayInfoContentInfo.getData().getId();
                        break;
                    case 3:
                        qrDialog.getTitle_text().setText(R.string.ruchangerweima);
                        qrDialog.getSub_title_text().setText(R.string.bukoufei);
                        qrDialog.getSub_title_text_2().setVisibility(View.VISIBLE);
                        qrDialog.getSub_title_text_2().setText(R.string.fangxinsaoma);
                        qrDialog.getContent_text().setText(R.string.qingbashoujiduizhunerweimasaomiaoqi);
                        qrDialog.getQr_image().setImageBitmap(CreateQRCodeUtils.create2DCode(qrCodePayInfoContentInfo.getData().getQrString()));
                        qrString = qrCodePayInfoContentInfo.getData().getQrString();
                        type = qrCodePayInfoContentInfo.getData().getInOrOut() + "";
                        stringId = qrCodePayInfoContentInfo.getData().getId();
                        break;
                    case 4:
                        qrDialog.getTitle_text().setText(R.string.ruchangerweima);
                        qrDialog.getSub_title_text().setText("亲爱的，终于等到你啦！");
                        qrDialog.getContent_text().setText(R.string.qingbashoujiduizhunerweimasaomiaoqi);
                        qrDialog.getQr_image().setImageBitmap(CreateQRCodeUtils.create2DCode(qrCodePayInfoContentInfo.getData().getQrString()));
                        qrString = qrCodePayInfoContentInfo.getData().getQrString();
                        type = qrCodePayInfoContentInfo.getData().getInOrOut() + "";
                        stringId = qrCodePayInfoContentInfo.getData().getId();
                        break;
                    default:
                        break;
                }

            } else {
                // Without enough money, the empty layout replaces the QR, and the subtitle is HTML
                // that shows the wallet balance in grey and the fee in the accent colour.
                qrDialog.getTitle_text().setText("余额不足");
                qrDialog.getTitle_text().getPaint().setFakeBoldText(true);
                qrDialog.getEmpty_layout().setVisibility(View.VISIBLE);
                qrDialog.getQr_layout().setVisibility(View.GONE);
                qrDialog.getContent_text().setVisibility(View.GONE);
                qrDialog.getSub_title_text().setText(Html.fromHtml("<font color=\"#5b5b5b\">钱包余额只有" +
                        StringUtil.convert(Double.valueOf(userWalletContentInfo.getData()))
                        + "元啦，本次消费需要</font><font color=\"#ca3d68\">" + qrCodePayInfoContentInfo.getData().getFee() + "元</font><font color=\"#5b5b5b\">" + "呦！让钱包鼓起来吧！</font>"));
                // Polling stops because no QR is on screen to be scanned.
                handler.removeMessages(0);
            }
            // Clearing the field keeps a later callback from drawing this response again.
            qrCodePayInfoContentInfo = null;
        } else if (qrCodeOutInfoContentInfo != null) {
            // The exit QR always uses the same texts and records qrString, inOrOut and id, like
            // the entry branches.
            qrDialog.getEmpty_layout().setVisibility(View.GONE);
            qrDialog.getGift_layout().setVisibility(View.GONE);
            qrDialog.getQr_layout().setVisibility(View.VISIBLE);
            qrDialog.getTitle_text().setText(R.string.lichangerweima);
            qrDialog.getSub_title_text().setText(R.string.saomahoudaozhakaiqi);
            qrDialog.getQr_image().setImageBitmap(CreateQRCodeUtils.create2DCode(qrCodeOutInfoContentInfo.getData().getQrString()));
            qrString = qrCodeOutInfoContentInfo.getData().getQrString();
            type = qrCodeOutInfoContentInfo.getData().getInOrOut() + "";
            stringId = qrCodeOutInfoContentInfo.getData().getId();
            qrCodeOutInfoContentInfo = null;
        } else if (qrCodeScanResultContentInfo != null) {
            // Only a gift type other than "0" changes the dialog, which then shows the gift layout
            // and stops polling. With "0", the result is only cleared.
            if (!qrCodeScanResultContentInfo.getData().getGiftType().equals("0")) {
                qrDialog.getEmpty_layout().setVisibility(View.GONE);
                qrDialog.getGift_layout().setVisibility(View.VISIBLE);
                qrDialog.getQr_layout().setVisibility(View.GONE);
                qrDialog.getContent_text().setVisibility(View.GONE);
                qrDialog.getTitle_text().setText(R.string.yiwaijingxi);
                qrDialog.getSub_title_text().setText(Html.fromHtml("</font><font color=\"#ca3d68\">"+getString(R.string.huodejiangpin)+"</font>"));
                handler.removeMessages(0);
            }
            qrCodeScanResultContentInfo = null;
        }

    }

    /**
     * Handles every result posted to the fragment, choosing a branch by its class. The wallet
     * check stands apart from the else-if chain, and super.onEvent runs for every object.
     */
    @Override
    public void onEvent(Object obj) {
        if (obj instanceof AllVenueContentInfo) {
            dataBeanList = ((AllVenueContentInfo) obj).getData();
            // With no stored venue id, the first venue is selected. Otherwise the venue whose id
            // matches the stored one is selected. If no id matches (the venue was removed), the
            // first venue is selected too, unless venueSelect already holds an earlier one.
            if (StringUtil.isEmpty(String.valueOf(SPUtils.get(getActivity(), "venue_select_id", "")))) {
                // Here no id has been stored, so index 0 becomes the selection and every other
                // venue is cleared.
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (i == 0) {
                        dataBeanList.get(i).setSelect(true);
                        venueSelect = dataBeanList.get(i);
                        title.setText(dataBeanList.get(i).getVenueName());
                        HttpUtils.getVenueDetail(getActivity(), dataBeanList.get(i).getId() + "");
                    } else {
                        dataBeanList.get(i).setSelect(false);
                    }
                }
            } else {
                // Compares each venue's id, as a string, with the stored string; a match becomes
                // the selection and requests its detail.
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (String.valueOf(SPUtils.get(getActivity(), "venue_select_id", "")).equals(dataBeanList.get(i).getId() + "")) {
                        dataBeanList.get(i).setSelect(true);
                        venueSelect = dataBeanList.get(i);
                        title.setText(dataBeanList.get(i).getVenueName());
                        HttpUtils.getVenueDetail(getActivity(), dataBeanList.get(i).getId() + "");
                    } else {
                        dataBeanList.get(i).setSelect(false);
                    }
                }
                if (venueSelect == null && dataBeanList.size() > 0) {
                    dataBeanList.get(0).setSelect(true);
                    venueSelect = dataBeanList.get(0);
                    title.setText(dataBeanList.get(0).getVenueName());
                    HttpUtils.getVenueDetail(getActivity(), dataBeanList.get(0).getId() + "");
                }
            }
            // The adapter gets the same list whose selection marks were just set, and the grid is
            // redrawn.
            venueGridAdapter.setList(((AllVenueContentInfo) obj).getData());
            venueGridAdapter.notifyDataSetChanged();
        } else if (obj instanceof VenueDetailContentInfo) {
            setVenueDetail((VenueDetailContentInfo) obj);
        } else if (obj instanceof QRCodePayInfoContentInfo) {
            // The response is stored first, because drawing happens later in setQRDialogData,
            // which reads this field.
            qrCodePayInfoContentInfo = (QRCodePayInfoContentInfo) obj;
            showQRDialog();
        } else if (obj instanceof QRCodeOutInfoContentInfo) {
            qrCodeOutInfoContentInfo = (QRCodeOutInfoContentInfo) obj;
            showQRDialog();
        } else if (obj instanceof QRCodeScanResultContentInfo) {
            // Each scan result also re-reads the venue detail, whose user status may change and
            // close the dialog.
            qrCodeScanResultContentInfo = (QRCodeScanResultContentInfo) obj;
            HttpUtils.getVenueDetail(getActivity(), venueSelect.getId() + "");
            if (qrCodeScanResultContentInfo.getData() != null) {
                // When the scan reports open, the dialog is dismissed. A gift type other than "0"
                // then reopens it through showQRDialog so the gift can be drawn from the stored
                // result.
                if (qrCodeScanResultContentInfo.getData().isOpen()) {
                    if (qrDialog != null) {
                        qrDialog.dismiss();
                    }
                    if (!qrCodeScanResultContentInfo.getData().getGiftType().equals("0")) {
                        showQRDialog();
                    } else {
                        if (qrDialog != null) {
                            qrDialog.dismiss();
                        }
                    }
                }
                // Any result carrying data ends polling; a result without data leaves the next
                // tick in place.
                handler.removeMessages(0);
            }
        } else if (obj instanceof QrCodeNotifyContentInfo) {
            // A notify event stops polling and asks once for the scan result of the last QR drawn,
            // using stringId rather than the user id.
            handler.removeMessages(0);
            HttpUtils.qrCodeScanResult(getActivity(), stringId);
        }
        if (obj instanceof UserWalletContentInfo) {
            userWalletContentInfo = (UserWalletContentInfo) obj;
        }
        super.onEvent(obj);
    }

    /**
     * Draws a detail response and keeps it in venueDetail for the gift activity click. The order
     * matters: user counts and online users come first, then the status check that may close the
     * dialog, then the QR buttons.
     */
    public void setVenueDetail(VenueDetailContentInfo venueDetail) {
        this.venueDetail = venueDetail;
        if (venueDetail.getData().getNotices() != null && venueDetail.getData().getNotices().size() > 0) {
            notice_layout.setVisibility(View.VISIBLE);
            String notice_msg_text = "";
            // Notices are joined into one line, each followed by a run of spaces, so "A" and "B"
            // become "A", spaces, "B", spaces.
            for (int i = 0; i < venueDetail.getData().getNotices().size(); i++) {
                notice_msg_text = notice_msg_text + venueDetail.getData().getNotices().get(i).getContent() + "                      ";
            }
            notice_msg.setText(notice_msg_text);
        } else {
            notice_layout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(String.valueOf(venueDetail.getData().getEnv().getInnerTemp()))) {
            inside_temperature_text.setText(String.valueOf(venueDetail.getData().getEnv().getInnerTemp()));
        }
        if (!StringUtil.isEmpty(String.valueOf(venueDetail.getData().getEnv().getInnerRh()))) {
            inside_rh_text.setText(String.valueOf(venueDetail.getData().getEnv().getInnerRh()));
        }
        if (!StringUtil.isEmpty(String.valueOf(venueDetail.getData().getEnv().getInnerPm()))) {
            // PM grading: up to 50 shows "优" in green, above 50 up to 100 shows "良" in amber, and
            // anything above 100 shows "差" in red. For example, 75 shows "良" in #ecb45c.
            if (venueDetail.getData().getEnv().getInnerPm() <= 50) {
                you_1.setText("优");
                you_1.setTextColor(Color.parseColor("#29ad67"));
            } else if (50 < venueDetail.getData().getEnv().getInnerPm() && venueDetail.getData().getEnv().getInnerPm() <= 100) {
                you_1.setText("良");
                you_1.setTextColor(Color.parseColor("#ecb45c"));
            } else if (100 < venueDetail.getData().getEnv().getInnerPm() && venueDetail.getData().getEnv().getInnerPm() <= 150) {
                you_1.setText("差");
                you_1.setTextColor(Color.parseColor("#dd4848"));
            } else {
                you_1.setText("差");
                you_1.setTextColor(Color.parseColor("#dd4848"));
            }
            inside_pm_text.setText(String.valueOf(venueDetail.getData().getEnv().getInnerPm()));
        }
        if (!StringUtil.isEmpty(String.valueOf(venueDetail.getData().getEnv().getOuterTemp()))) {
            outside_temperature_text.setText(String.valueOf(venueDetail.getData().getEnv().getOuterTemp()));
        }
        if (!StringUtil.isEmpty(String.valueOf(venueDetail.getData().getEnv().getOuterRh()))) {
            outside_rh_text.setText(String.valueOf(venueDetail.getData().getEnv().getOuterRh()));
        }
        if (!StringUtil.isEmpty(String.valueOf(venueDetail.getData().getEnv().getOuterPm()))) {
            // Outside PM uses the same bands and colours as inside, shown in you_2.
            if (venueDetail.getData().getEnv().getOuterPm() <= 50) {
                you_2.setText("优");
                you_2.setTextColor(Color.parseColor("#29ad67"));
            } else if (50 < venueDetail.getData().getEnv().getOuterPm() && venueDetail.getData().getEnv().getOuterPm() <= 100) {
                you_2.setText("良");
                you_2.setTextColor(Color.parseColor("#ecb45c"));
            } else if (100 < venueDetail.getData().getEnv().getOuterPm() && venueDetail.getData().getEnv().getOuterPm() <= 150) {
                you_2.setText("差");
                you_2.setTextColor(Color.parseColor("#dd4848"));
            } else {
                you_2.setText("差");
                you_2.setTextColor(Color.parseColor("#dd4848"));
            }
            outside_pm_text.setText(String.valueOf(venueDetail.getData().getEnv().getOuterPm()));
        }
        if (!StringUtil.isEmpty(String.valueOf(venueDetail.getData().getUserCount()))) {
            online_num.setText(String.valueOf(venueDetail.getData().getUserCount()));
        }
        if (!StringUtil.isEmpty(String.valueOf(venueDetail.getData().getToDayUserCount()))) {
            total_num.setText(String.valueOf(venueDetail.getData().getToDayUserCount()));
        }
        // Removing old rows first means the list shows only the users in this response, one
        // VenueOnlineUserView each, and is left empty when there are none.
        add_layout.removeAllViews();
        if (venueDetail.getData().getUserList() != null && venueDetail.getData().getUserList().size() > 0) {
            add_layout.removeAllViews();
            for (VenueDetailContentInfo.DataBean.UserListBean userListBean : venueDetail.getData().getUserList()) {
                VenueOnlineUserView venueOnlineUserView = VenueOnlineUserView_.build(getActivity());
                venueOnlineUserView.setData(userListBean);
                add_layout.addView(venueOnlineUserView);
            }
        }
        // Any change of the user's status closes an open QR dialog, for example 0 to 1 after
        // entering, unless it shows the gift won at the gate. UserStatus starts at 0, so a first
        // detail with status 0 closes nothing.
        if (UserStatus != venueDetail.getData().getUserStatus()) {
            // The dialog stays open while its gift layout is on screen, and a gift layout that is
            // not yet bound counts as not shown.
            if (qrDialog != null && (qrDialog.getGift_layout() == null || !qrDialog.getGift_layout().isShown())) {
                qrDialog.dismiss();
            }
            UserStatus = venueDetail.getData().getUserStatus();
        }
        // Status 0 enables only the entry QR, 1 enables only the exit QR, and 2 disables both. Any
        // other value leaves the buttons as they were.
        if (venueDetail.getData().getUserStatus() == 0) {
            comein_image.setEnabled(true);
            comeout_image.setEnabled(false);
            comein_image.setImageResource(R.mipmap.qr_select);
            comein_qr.setTextColor(Color.parseColor("#ffffff"));
            comeout_image.setImageResource(R.mipmap.qr_un_select);
            comeout_qr.setTextColor(Color.parseColor("#70757b"));
        } else if (venueDetail.getData().getUserStatus() == 1) {
            comein_image.setEnabled(false);
            comeout_image.setEnabled(true);
            comein_image.setImageResource(R.mipmap.qr_un_select);
            comein_qr.setTextColor(Color.parseColor("#70757b"));
            comeout_image.setImageResource(R.mipmap.qr_select);
            comeout_qr.setTextColor(Color.parseColor("#ffffff"));
        } else if (venueDetail.getData().getUserStatus() == 2) {
            comein_image.setEnabled(false);
            comeout_image.setEnabled(false);
            comein_image.setImageResource(R.mipmap.qr_un_select);
            comein_qr.setTextColor(Color.parseColor("#70757b"));
            comeout_image.setImageResource(R.mipmap.qr_un_select);
            comeout_qr.setTextColor(Color.parseColor("#70757b"));
        }
        // This title is what the venue_activity_layout click later passes on as the gift
        // activity's title.
        venue_name.setText(venueDetail.getData().getPresentTitle());
    }

    @Override
    public void onPause() {
        // Hiding the dialog also ends polling, because the next tick finds it not visible.
        if (qrDialog != null) {
            qrDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Drops any queued poll so no request is sent while the fragment is stopped.
        handler.removeMessages(0);
        super.onStop();
    }

    @Override
    public void onRetryClickedListener() {

    }
}
