/*
 * Collects a problem report from a member and posts it to the app server: a category from a fixed
 * picker, a message, and up to three photos. Picked photos are shrunk, JPEG-compressed,
 * Base64-encoded and uploaded one at a time through imgUpdate. Each image path the server returns
 * is appended to albumsArrayList, which feeds both the thumbnail grid and the fpic1..fpic3 fields
 * that onSave sends. The chosen category also decides whether the photo area is shown. A scan
 * result that comes back to onActivityResult is only displayed as a toast.
 */
package com.velsarex.dudu.Member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velsarex.dudu.LoginActivity;
import com.velsarex.dudu.Model.PayModel;
import com.velsarex.dudu.Model.SelectModel;
import com.velsarex.dudu.Model.UploadModel;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.Base64;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.NetUtil;
import com.velsarex.dudu.pubClass.SPUtils;
import com.velsarex.dudu.pubClass.baseActivity;
import com.velsarex.dudu.zxing.activity.CaptureActivity;
import com.yongchun.library.view.ImagePreviewNewActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuestionActivity extends baseActivity {
    LinearLayout container;
    GridView gv_cousel;
    ImageView btn_add_cousel;
    TextView tv_title;
    TextView tv_msg;
    /**
     * getTYPE replaces this with a fresh picker on every call; the one built in initView exists so
     * that the first dismiss() call has an object to act on.
     */
    OptionsPickerView pvOptions;
    MyProgressDialog myProgressDialog;
    ArrayList<String> albumsArrayList=new ArrayList<String>();//已上传图片地址
    /**
     * onSave fills these from albumsArrayList just before queueing its request, and getParams
     * reads them later when the request is actually sent.
     */
    String fpic1 ="";String fpic2 ="";String fpic3 ="";
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_question;
    }

    @Override
    public void initView(View view) {
        Toolbar tool_bar = (Toolbar)view.findViewById(R.id.toolbar);
        tool_bar.setNavigationIcon(R.mipmap.ic_back);
        tool_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QuestionActivity.this.finish();
            }
        });
        myProgressDialog=new MyProgressDialog(QuestionActivity.this);
        gv_cousel =(GridView)view.findViewById(R.id.gv_cousel);
        btn_add_cousel =(ImageView)view.findViewById(R.id.btn_add_cousel);
        tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_msg=(TextView)view.findViewById(R.id.tv_msg);
        container=(LinearLayout)view.findViewById(R.id.container);
        // Tapping the title opens the category picker, and the picked title is written back into
        // this same view.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTYPE();
            }
        });
        // 弹窗选择
        pvOptions = new OptionsPickerView(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Request code 0 is not matched by the first branch of onActivityResult, so an OK result from
     * the scanner falls into its else branch.
     */
    public void onScan(View view) {
        Intent openCameraIntent = new Intent(this, CaptureActivity.class);
        startActivityForResult(openCameraIntent, 0);
    }
    // 图片选择
    public void SelIMG(View view)
    {

        // Without permission the user only sees a toast and the selector is never opened.
        if(!NetUtil.hasPermission(this)){
            Toast.makeText(this, "访问相册权限被禁止,请在设置中打开相关权限", Toast.LENGTH_LONG).show();
        }else {
            // The selector limit is three minus the photos already uploaded, e.g. with one
            // uploaded the selector allows two more.
            ImageSelectorActivity.start(QuestionActivity.this, 3-albumsArrayList.size(), ImageSelectorActivity.MODE_MULTIPLE, true, false, false);
        }
    }
    // 选择类别
    private void getTYPE(){
        // Closes any picker still on screen before the field is pointed at a new one.
        pvOptions.dismiss();
        final ArrayList<SelectModel> statuslist = new ArrayList<SelectModel>();
        // The ids are not in list order, so options1 in the listener is a list index and getId()
        // gives the category id.
        statuslist.add(new SelectModel("车门无法打开", 2));
        statuslist.add(new SelectModel("车辆太脏",1));
        statuslist.add(new SelectModel("车辆损害",3));
        statuslist.add(new SelectModel("二维码扫不了",4));
        statuslist.add(new SelectModel("车辆违停",5));
        statuslist.add(new SelectModel("充电桩故障",6));
        statuslist.add(new SelectModel("意见建议",7));
        statuslist.add(new SelectModel("其他",8));
        pvOptions=new OptionsPickerView<SelectModel>(QuestionActivity.this);
        pvOptions.setPicker(statuslist, null, true);
        pvOptions.setTitle("选择类别");
        pvOptions.setCyclic(false);
        //设置默认选中项
       pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // This text becomes both ftitle and ftype in onSave, and onSave treats an empty
                // title as "no type chosen".
                tv_title.setText(statuslist.get(options1).getTitle());
                // 车辆相关的类别才显示图片区域
                if(statuslist.get(options1).getId()==1||statuslist.get(options1).getId()==2||statuslist.get(options1).getId()==3||statuslist.get(options1).getId()==4){
                  container.setVisibility(View.VISIBLE);
                }else{
                  container.setVisibility(View.GONE);
                }
            }
        });
       pvOptions.show();

    }

    public void imgUpdate(final String base64) {

        // Dismissing first resets a dialog still open from an earlier upload, so there is a single
        // dialog rather than a second one.
        myProgressDialog.dismiss();
        myProgressDialog.show();
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        myProgressDialog.dismiss();
                        System.out.println("返回值:" + response);
                        Gson g = new Gson();
                        // The reply must carry data.imgurl. Paths are appended in the order
                        // replies arrive, which need not match the order the images were picked.
                        UploadModel uploadModel = g.fromJson(response, UploadModel.class);
                        albumsArrayList.add(uploadModel.getData().getImgurl());
                        // Shows the uploaded pictures; at three the add button is hidden.
                        gv_cousel.setAdapter(new ImgGridViewAdapter(QuestionActivity.this, albumsArrayList));
                        if(albumsArrayList.size()>=3){btn_add_cousel.setVisibility(View.GONE);}
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        myProgressDialog.dismiss();
                        // On failure nothing is appended, so the grid and the add button stay as
                        // they were.
                        Toast.makeText(QuestionActivity.this, getString(R.string.error_login), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // fmemberid falls back to 0 when none is stored. The request names method A10 and
                // carries the encoded image.
                map.put("jsonstr", "{\"method\":\"A10\",\"fmemberid\":\"" + SPUtils.get(QuestionActivity.this, "fmemberid", 0) + "\",\"ftype\":\"t_member\",\"base64\":\"" + base64 + "\"}");
                System.out.println(map);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appid", "YOUR_APP_ID");
                headers.put("appkey", "YOUR_APP_KEY");
                headers.put("ftoken", SPUtils.get(QuestionActivity.this, "ftoken", "").toString());
                return headers;
            }
        };
        // 50 s timeout with zero retries, so each image is sent exactly once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        mQueue.add(stringRequest);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the image selector take this branch; its output extra is a list of
        // local file paths.
        if(requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> imgs = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            for (String img : imgs) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half width and half height, e.g. a 4000x3000 photo becomes 2000x1500,
                // a quarter of the pixels.
                options.inSampleSize = 2; // 宽高设为原来的二分之一
                Bitmap bm = BitmapFactory.decodeFile(img, options);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG quality 20 out of 100 keeps the Base64 payload small.
                bm.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                byte[] b = baos.toByteArray();
                String encodedString = Base64.encode(b);
                // Each image gets its own request, so picking three images starts three uploads at
                // once.
                imgUpdate(encodedString);
            }

        }
        else if (resultCode == RESULT_OK)
        {//处理扫描结果（在界面上显示）
            // Any other OK result, such as the scan started by onScan, is read as a scan and its
            // "result" string is toasted.
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            Toast.makeText(QuestionActivity.this,scanResult,Toast.LENGTH_SHORT).show();

        }
    }
    public void onSave(View view)
    {
        // An empty title means no category has been picked yet, so the picker is opened and
        // nothing is sent.
        if(     tv_title.getText().toString().equals("")){
             Toast.makeText(QuestionActivity.this,"请选择类型",Toast.LENGTH_SHORT).show();
            getTYPE();
               return;
        }
        // 将集合转换成 要发送的数组   fpic1：s fpic2：s fpic3：s
        if(albumsArrayList.size()>=1)
        {fpic1=albumsArrayList.get(0);}
        // With two uploaded paths only the first two branches run, so fpic1 and fpic2 are set and
        // fpic3 is not assigned in this call.
        if(albumsArrayList.size()>=2)
        {fpic2=albumsArrayList.get(1);}
        if(albumsArrayList.size()>=3)
        {fpic3=albumsArrayList.get(2);}
            String url = getString(R.string.appurl);
            myProgressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("返回值:" + response);
                            Gson g = new Gson();
                            PayModel payModel = g.fromJson(response, PayModel.class);
                            // "0001" shows the success toast, "0002" opens LoginActivity with t=1
                            // under request code 101, and any other code shows the server's msg.
                            if (payModel.getInfo().equals("0001")) {
                                Toast.makeText(QuestionActivity.this, "提交成功!平台将会给您反馈", Toast.LENGTH_SHORT).show();
                            } else if (payModel.getInfo().equals("0002")) {
                                startActivityForResult(new Intent(QuestionActivity.this, LoginActivity.class).putExtra("t", 1), 101);
                            } else {
                                Toast.makeText(QuestionActivity.this, payModel.getMsg(), Toast.LENGTH_SHORT).show();
                                myProgressDialog.show();
                            }
                            // Runs after every branch, so the dialog is closed whichever code came
                            // back.
                            myProgressDialog.dismiss();
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or HTTP failure only shows the error string; the form
                            // keeps its contents for another try.
                            Toast.makeText(getBaseContext(), getString(R.string.error_login), Toast.LENGTH_LONG).show();
                            myProgressDialog.dismiss();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    // JSONObject.quote adds the surrounding quotes and escapes the typed message,
                    // which is why fcontent has no \" around it, unlike the other fields. The
                    // title text goes into both ftitle and ftype.
                    map.put("jsonstr", "{\"method\":\"A36\",\"fmemberid\":\"" +SPUtils.get(QuestionActivity.this, "fmemberid", 0)+"\",\"fcontent\":" +JSONObject.quote(tv_msg.getText().toString())+",\"ftitle\":\"" +tv_title.getText().toString()+"\",\"ftype\":\"" +tv_title.getText().toString()+"\",\"fpic1\":\"" +fpic1 +"\",\"fpic2\":\"" +fpic2 +"\",\"fpic3\":\"" +fpic3 +"\"}");
                    System.out.println(map);
                    return map;
                }
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("appid", getString(R.string.appid));
                    headers.put("appkey", getString(R.string.appkey));
                    headers.put("ftoken", SPUtils.get(QuestionActivity.this, "ftoken", "").toString());
                    return headers;
                }
            };
            // 10 second timeout and no retry, so a slow reply never files the feedback twice.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
            mQueue.add(stringRequest);
    }

    /**
     * Opens QuesListActivity on top of this screen, leaving the form as it is.
     */
    public void goAnswer(View view){

       startActivity(new Intent(QuestionActivity.this,QuesListActivity.class));
    }
    /**
     * 已选图片 网格布局
     */
    public class ImgGridViewAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Holds display URLs: each stored path is prefixed with the R.string.app string. Indexes
         * match albumsArrayList, but the strings differ.
         */
        private ArrayList<String> imgList = new ArrayList<>();

        public ImgGridViewAdapter(Context mContext, ArrayList<String> imgs) {
            this.mContext = mContext;
            for(String item:imgs){ imgList.add(getString(R.string.app)+item);}
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int i) {
            return imgList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            // A recycled row reuses its holder, and a new row is inflated only when none is passed
            // in.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_img_del, null, false);
                holder = new ViewHolder();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The views are looked up again on every call, so the holder fields are always current
            // even for a recycled row.
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.imageButton = (ImageButton) view.findViewById(R.id.btn_delete);
            holder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes from the activity's list by position; imgList keeps the same order,
                    // so the index names the same photo. Example: deleting position 1 of three
                    // leaves two, and the add button comes back.
                    albumsArrayList.remove(position);
                    gv_cousel.setAdapter(new ImgGridViewAdapter(mContext, albumsArrayList));
                    if(albumsArrayList.size()<3){btn_add_cousel.setVisibility(View.VISIBLE);}
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The adapter is always built with QuestionActivity, so the cast holds; the
                    // preview gets the prefixed URLs and starts at the tapped photo.
                    ImagePreviewNewActivity.startPreview((Activity) mContext, imgList, position);
                }
            });

            // Shows the loading image until the download finishes and the logo if it fails.
            Picasso.with(mContext)
                    .load(imgList.get(position))
                    .placeholder(R.mipmap.loading)
                    .error(R.mipmap.logo)
                    .into(holder.imageView);

            return view;
        }

        private class ViewHolder {
            ImageView imageView;
            ImageButton imageButton;

        }
    }
}
