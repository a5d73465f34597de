/*
 * Login holder; the static field keeps the current login process-wide.
 */
package br.com.beltebex.project.POJO;

/**
 * The login: its token and e-mail. TokenAuthenticated holds the one in memory.
 */
public class Authentication {
    public static Authentication TokenAuthenticated;

    public String Token;

    public String Email;
}
