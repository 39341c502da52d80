/*
 * Selects the HttpApi call in HttpRequest.execute; DOWNLOAD matches no case there.
 */
package http;

public enum HttpMethod {
    GET,POST,POST_RAW,PUT,PUT_RAW,DELETE,DELETE_RAW,DOWNLOAD
}
