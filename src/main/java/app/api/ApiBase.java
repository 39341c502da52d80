package app.api;

import app.mvp.EmptyPresenterLifecycle;

/**
 * 空的业务请求实现类
 *
 */
public class ApiBase extends EmptyPresenterLifecycle {
   
}
