// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served here): accounts
// kept in the app's process, one set per Application instance (so each Robolectric test, which
// gets a new Application, starts with none and signed out). Nothing is written to disk.
// - e-mail/password: sign-up and sign-in with Firebase's rules and error messages;
// - Google: signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)); the ID token is
//   the account's key, and an e-mail address after its last ':' (or the whole token, if it is one)
//   becomes the account's e-mail;
// - Kakao: signInWithCustomToken("kakao:<id>"), the token the stand-in server's Kakao exchange
//   returns; the uid is the token itself and the user has only the "firebase" provider entry.
// Every call completes at once with a real play-services Task, so listeners run on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInApp;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    static final class Account {
        final String uid;
        final String provider; // "password", "google.com", or null for a custom-token (Kakao) user
        final String key;      // Google ID token
        final String email;
        String password;
        final FirebaseUser user = new FirebaseUser(this);

        Account(String uid, String provider, String key, String email, String password) {
            this.uid = uid;
            this.provider = provider;
            this.key = key;
            this.email = email;
            this.password = password;
        }
    }

    private static Object owner;
    private static Map<String, Account> accounts;
    private static Account current;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The accounts of the running Application; a new Application starts with none. */
    static Map<String, Account> accounts() {
        Object app = StandInApp.current();
        if (accounts == null || owner != app) {
            accounts = new LinkedHashMap<>();
            current = null;
            owner = app;
        }
        return accounts;
    }

    public FirebaseUser getCurrentUser() {
        synchronized (FirebaseAuth.class) {
            accounts();
            return current == null ? null : current.user;
        }
    }

    public void signOut() {
        synchronized (FirebaseAuth.class) {
            accounts();
            current = null;
        }
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        requireNotEmpty(email);
        requireNotEmpty(password);
        synchronized (FirebaseAuth.class) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
            }
            if (password.length() < 6) {
                return fail("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
            }
            if (byEmail(email) != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            Account account = new Account(newUid(), EmailAuthProvider.PROVIDER_ID, null, email, password);
            accounts().put(account.uid, account);
            return signedIn(account);
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        requireNotEmpty(email);
        requireNotEmpty(password);
        synchronized (FirebaseAuth.class) {
            Account account = byEmail(email);
            if (account == null || account.password == null) {
                return fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            if (!account.password.equals(password)) {
                return fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
            }
            return signedIn(account);
        }
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            return signInWithEmailAndPassword(credential.email, credential.secret);
        }
        synchronized (FirebaseAuth.class) {
            String idToken = credential.secret;
            if (idToken == null || idToken.isEmpty()) {
                return fail("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
            }
            for (Account a : accounts().values()) {
                if (GoogleAuthProvider.PROVIDER_ID.equals(a.provider) && idToken.equals(a.key)) {
                    return signedIn(a);
                }
            }
            String tail = idToken.substring(idToken.lastIndexOf(':') + 1);
            Account account = new Account(newUid(), GoogleAuthProvider.PROVIDER_ID, idToken,
                    tail.contains("@") ? tail : null, null);
            accounts().put(account.uid, account);
            return signedIn(account);
        }
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        synchronized (FirebaseAuth.class) {
            String uid = token == null ? "" : token.trim();
            if (!uid.startsWith("kakao:") || uid.length() == "kakao:".length()) {
                return fail("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect. Please check the documentation.");
            }
            Account account = accounts().get(uid);
            if (account == null) {
                account = new Account(uid, null, null, null, null);
                accounts().put(uid, account);
            }
            return signedIn(account);
        }
    }

    // --- used by FirebaseUser ---

    /** The live account of a user, or null once it is deleted. */
    static Account live(Account account) {
        return accounts().get(account.uid) == account ? account : null;
    }

    static void remove(Account account) {
        accounts().remove(account.uid);
        if (current == account) {
            current = null;
        }
    }

    static <T> Task<T> fail(String code, String message) {
        return Tasks.forException(new FirebaseAuthException(code, message));
    }

    private static Account byEmail(String email) {
        for (Account a : accounts().values()) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private static Task<AuthResult> signedIn(Account account) {
        current = account;
        FirebaseUser user = account.user;
        return Tasks.forResult(() -> user);
    }

    private static void requireNotEmpty(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static String newUid() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }
}
