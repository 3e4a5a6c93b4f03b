// Stand-in for the JiGuang JShare SDK: the receiver of an authorization's outcome.
package cn.jiguang.share.android.auth;

public interface AuthorizeHelper {
    void onAuthCancle();
}
