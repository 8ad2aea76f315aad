/*
 * Serializable body holding the contact and content strings sent with RequestAddAdvice.
 */
package com.Player.web.request;

import java.io.Serializable;

/**
 * @ClassName: RequestAddAdviceBody
 */
public class RequestAddAdviceBody implements Serializable {
    public String contact;
    public String content;
}
