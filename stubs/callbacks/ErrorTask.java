// Stand-in for an SDK's merged task: it hands an error code to a request holder
package callbacks;

import review.ReviewRequestHolder;

public class ErrorTask implements Runnable {
    public final ReviewRequestHolder holder;
    public final int code;
    public final int kind;

    public ErrorTask(ReviewRequestHolder holder, int code, int kind) {
        this.holder = holder;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.onError(code);
    }
}
