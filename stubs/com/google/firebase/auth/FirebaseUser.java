// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served here): a user
// of the FirebaseAuth stand-in. getProviderData() is as in Firebase: entry 0 is "firebase", entry
// 1 the sign-in provider ("password" or "google.com"); a custom-token (Kakao) user has entry 0 only.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final FirebaseAuth.Account account;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
    }

    @Override
    public String getUid() {
        return account.uid;
    }

    @Override
    public String getEmail() {
        return account.email;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> list = new ArrayList<>();
        list.add(new Entry("firebase", account.uid, account.email));
        if (account.provider != null) {
            // For Google the entry's uid here is the ID token, where Firebase gives the Google
            // account's own ID; for "password" both give the e-mail.
            String id = EmailAuthProvider.PROVIDER_ID.equals(account.provider) ? account.email : account.key;
            list.add(new Entry(account.provider, id, account.email));
        }
        return list;
    }

    /** Succeeds when the credential is this user's own (same e-mail and password, or same Google token). */
    public Task<Void> reauthenticate(AuthCredential credential) {
        synchronized (FirebaseAuth.class) {
            FirebaseAuth.Account a = FirebaseAuth.live(account);
            if (a == null) {
                return FirebaseAuth.fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                if (a.email == null || credential.email == null || !a.email.equalsIgnoreCase(credential.email)) {
                    return FirebaseAuth.fail("ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user.");
                }
                if (a.password == null || !a.password.equals(credential.secret)) {
                    return FirebaseAuth.fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
                }
                return Tasks.forResult(null);
            }
            if (GoogleAuthProvider.PROVIDER_ID.equals(a.provider) && a.key.equals(credential.secret)) {
                return Tasks.forResult(null);
            }
            return FirebaseAuth.fail("ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user.");
        }
    }

    public Task<Void> updatePassword(String password) {
        synchronized (FirebaseAuth.class) {
            FirebaseAuth.Account a = FirebaseAuth.live(account);
            if (a == null) {
                return FirebaseAuth.fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            // Only the length is checked; Firebase also refuses with ERROR_REQUIRES_RECENT_LOGIN
            // when the last sign-in is too old, which never happens here.
            if (password == null || password.length() < 6) {
                return FirebaseAuth.fail("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
            }
            a.password = password;
            return Tasks.forResult(null);
        }
    }

    /** Deletes the account; if it is the signed-in one, nobody is signed in afterwards. */
    public Task<Void> delete() {
        synchronized (FirebaseAuth.class) {
            if (FirebaseAuth.live(account) == null) {
                return FirebaseAuth.fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            // Removal always succeeds here; Firebase's delete can also fail with
            // ERROR_REQUIRES_RECENT_LOGIN.
            FirebaseAuth.remove(account);
            return Tasks.forResult(null);
        }
    }

    private static final class Entry implements UserInfo {
        private final String providerId, uid, email;

        Entry(String providerId, String uid, String email) {
            this.providerId = providerId;
            this.uid = uid;
            this.email = email;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getEmail() {
            return email;
        }
    }
}
