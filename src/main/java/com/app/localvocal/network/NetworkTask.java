package com.app.localvocal.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.localvocal.util.Constant;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * Runs one HTTP request off the UI thread and hands the raw response body to a listener on the UI
 * thread. The request type code picks the call: 100 form POST, 101 multipart POST, 102 GET, 103
 * JSON array POST.
 */
public class NetworkTask extends AsyncTask<Void, Void, String> {
    private Context context;

    /**
     * When true, onPostExecute reports through listenerWithPosition instead of listener. Only the
     * position constructor can set it.
     */
    private boolean isPosition = false;
    private boolean isProgressVisible = true;
    /**
     * Set only by the multipart constructor. It gates the progress listener call in
     * onProgressUpdate.
     */
    private boolean isProgressWithPercentage = false;
    private long length;

    private List<NameValuePair> nameValuePairs;
    private String action;
    private String progressMessage;
    private ProgressDialog progressDialog;
    private int HTTP_REQUEST_TYPE;
    /**
     * Holds the target URL for every request type, POST included.
     */
    private String http_url = "";
    private AndroidMultiPartEntity mpEntity;
    private RequestCompleteListener listener;
    private RequestCompleteListenerWithPosition listenerWithPosition;
    private int position;
    private JSONArray jsonArray;
    private ProgressUpdateListener progressUpdateListener;

    /**
     * @param listener:           Is a RequestCompleteListener object which will be used to
     *                            intimate once the request is complete
     * @param action:             Is a String text describing which action was performed
     * @param progressMessage:    Progress dialog message
     * @param http_requestType:   Request type
     * @param nameValuePairs:     List of request parameters
     * @param http_post_url:      URL where request is to be made
     * @param isProgressVisible : whether display the progress dialog
     */
    public NetworkTask(Context context, List<NameValuePair> nameValuePairs,
                       RequestCompleteListener listener, String action,
                       String progressMessage, int http_requestType, String http_post_url,
                       boolean isProgressVisible) {
        this.context = context;
        this.nameValuePairs = nameValuePairs;
        this.listener = listener;
        this.action = action;
        this.progressMessage = progressMessage;
        HTTP_REQUEST_TYPE = http_requestType;
        http_url = http_post_url;
        this.isProgressVisible = isProgressVisible;
    }

    /**
     * @param listener:           Is a RequestCompleteListenerWithPosition object which will be used to
     *                            intimate once the request is complete
     * @param action:             Is a String text describing which action was performed
     * @param progressMessage:    Progress dialog message
     * @param http_requestType:   Request type
     * @param nameValuePairs:     List of request parameters
     * @param http_post_url:      URL where request is to be made
     * @param isProgressVisible : whether display the progress dialog
     */
    public NetworkTask(Context context, List<NameValuePair> nameValuePairs,
                       RequestCompleteListenerWithPosition listener, String action, int position, boolean isPosition,
                       String progressMessage, int http_requestType, String http_post_url,
                       boolean isProgressVisible) {
        // position is handed back unchanged in onRequestCompletePosition.
        this.context = context;
        this.nameValuePairs = nameValuePairs;
        this.listenerWithPosition = listener;
        this.action = action;
        this.position = position;
        this.isPosition = isPosition;
        this.progressMessage = progressMessage;
        HTTP_REQUEST_TYPE = http_requestType;
        http_url = http_post_url;
        this.isProgressVisible = isProgressVisible;
    }

    /**
     * @param listener:           Is a RequestCompleteListener object which will be used to
     *                            intimate once the request is complete
     * @param action:             Is a String text describing which action was performed
     * @param progressMessage:    Progress dialog message
     * @param http_requestType:   Request type
     * @param nameValuePairs:     List of request parameters
     * @param http_get_url:       URL where request is to be made
     */
    public NetworkTask(Context context, List<NameValuePair> nameValuePairs,
                       RequestCompleteListener listener, String action,
                       String progressMessage, int http_requestType, String http_get_url) {
        this.context = context;
        this.nameValuePairs = nameValuePairs;
        this.listener = listener;
        this.action = action;
        this.progressMessage = progressMessage;
        HTTP_REQUEST_TYPE = http_requestType;
        http_url = http_get_url;
        // This overload always shows the progress dialog.
        isProgressVisible = true;
    }

    /**
     * @param listener:           Is a RequestCompleteListener object which will be used to
     *                            intimate once the request is complete
     * @param action:             Is a String text describing which action was performed
     * @param progressMessage:    Progress dialog message
     * @param http_requestType:   Request type
     * @param http_get_url:       URL where request is to be made.
     * @param mpEntity            entity
     * @param length:length of the file
     */
    public NetworkTask(Context context, AndroidMultiPartEntity mpEntity,
                       RequestCompleteListener listener, String action,
                       String progressMessage, int http_requestType, String http_get_url,
                       boolean isProgressVisible, long length) {
        this.context = context;
        this.mpEntity = mpEntity;
        this.listener = listener;
        this.action = action;
        this.progressMessage = progressMessage;
        HTTP_REQUEST_TYPE = http_requestType;
        http_url = http_get_url;
        this.isProgressVisible =isProgressVisible;
        // Only this constructor turns on percentage progress.
        isProgressWithPercentage = true;
        this.length = length;


    }


    /**
     * @param listener:           Is a RequestCompleteListener object which will be used to
     *                            intimate once the request is complete
     * @param action:             Is a String text describing which action was performed
     * @param progressMessage:    Progress dialog message
     * @param http_requestType:   Request type
     * @param nameValuePairs:     List of request parameters
     * @param http_get_url:       URL where request is to be made.
     */
    public NetworkTask(Context context, List<NameValuePair> nameValuePairs,
                       JSONArray jsArray, RequestCompleteListener listener,
                       String action, String progressMessage, int http_requestType, String http_get_url) {
        this.context = context;
        this.nameValuePairs = nameValuePairs;
        this.listener = listener;
        this.action = action;
        this.progressMessage = progressMessage;
        HTTP_REQUEST_TYPE = http_requestType;
        http_url = http_get_url;
        // Used only as the body for request type 103. Other types ignore it.
        jsonArray = jsArray;
        // The dialog is always shown for this overload.
        isProgressVisible = true;
    }

    /*
     *
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is created even when isProgressVisible is false, because onPostExecute always
        // passes it to the listener.
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(progressMessage);

        // A failing show() is logged and swallowed, so the request still goes ahead without a
        // visible dialog.
        try {
            if (isProgressVisible) {
                progressDialog.show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*
     *
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected String doInBackground(Void... params) {
        // Stays empty when the type code is unknown or the type 100 call throws. onPostExecute
        // treats empty like null.
        String response = "";

        // Codes 100 to 103 must match the http_requestType values callers pass. Any other value
        // sends nothing.
        switch (HTTP_REQUEST_TYPE) {
            case Constant.HTTP_NON_MULTIPART:
                try {
                    if (http_url != null && http_url.equalsIgnoreCase("http://backend.example/api/facebookCheck")) {
                        response = HttpClient.sendHttpPostRequest(http_url, nameValuePairs);
                    } else {
                        response = HttpClient.sendHttpPostRequest(http_url, nameValuePairs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Constant.HTTP_MULTIPART:
                // Unlike type 100, these calls are not wrapped in a try/catch.
                response = HttpClient.sendHttpPostRequestMultipart(http_url,
                        mpEntity);

                break;
            case Constant.HTTP_GET:
                response = HttpClient.sendHttpGetRequest(http_url);
                break;

            case Constant.HTTP_POST_JSON://post json array
                response = HttpClient.sendHttpPostJsonRequest(http_url,
                        jsonArray);
                break;

            default:
                break;
        }
        return response;
    }
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        Log.e("onProgressUpdate",":called");
        if(isProgressWithPercentage) {
            Log.e("onProgressUpdate","if :called");
            progressUpdateListener.onProgressUpdate(values[0]);
        }

    }
    @Override
    protected void onPostExecute(String result) {
        // A null or empty result shows a generic toast. The listener is still called afterwards
        // with the same result, so listeners must handle null and empty.
        if (result == null || result.isEmpty()) {
            //if from server no response then see whether a context exist
            //to show toast
            if (context != null) {
                Log.e("No response from server", "");
                Toast.makeText(context, "Something went wrong...",
                        Toast.LENGTH_SHORT).show();
            }

        }
        super.onPostExecute(result);
        // Listener exceptions are caught here. The fallback reports through listener when one was
        // given, which only the constructors without a position do.
        try {
            if (isPosition) {
                listenerWithPosition.onRequestCompletePosition(result, action,
                        position, progressDialog);
            } else {
                listener.onRequestComplete(result, action, progressDialog);
            }
        } catch (Exception e) {

            e.printStackTrace();
            if (listener != null)
                listener.onRequestComplete(result, action, progressDialog);
        }
    }

    // Interface to send the response to the request initiator
    public interface RequestCompleteListener {
        abstract void onRequestComplete(String result, String action,
                                        ProgressDialog progressDialog);
    }

    // Interface to send the response to the request initiator
    public interface RequestCompleteListenerWithPosition {
        abstract void onRequestCompletePosition(String result, String action,
                                                int position, ProgressDialog progressDialog);
    }
    public interface ProgressUpdateListener {
        abstract void onProgressUpdate(Void value);
    }

}
