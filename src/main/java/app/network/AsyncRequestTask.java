package app.network;

import android.os.AsyncTask;

public class AsyncRequestTask extends AsyncTask<Integer, Object, Object> {

    public interface TaskCallback {
        void onCancelled2(int taskId);

        void onPostExecute2(int taskId, Object result);

        void onPreExecute2(int taskId, Object param);

        void onProgressUpdate2(int taskId, Object... values);

        Object doInBackground2(int taskId, Object param);
    }

    public TaskCallback listener = null;
    public int taskId = 0;
    public Object param = null;

    public Object doRequest() {
        if (listener != null) {
            return listener.doInBackground2(taskId, param);
        } else {
            return null;
        }
    }

    @Override
    public Object doInBackground(Integer... params) {
        return doRequest();
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onCancelled2(taskId);
            listener = null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute2(taskId, result);
            listener = null;
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onPreExecute2(taskId, param);
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            listener.onProgressUpdate2(taskId, values);
        }
    }
}
