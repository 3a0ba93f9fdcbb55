/*
 * Static licensing state used by checkLicense. Under the validator's monitor, checkLicense reports
 * a licensed result at once if the policy allows access. Otherwise it builds a LicenseCheckTask
 * with a random int and the validator's package name and version code. With no bound service it
 * binds to a service in the com.android.vending package and queues the task only if binding
 * succeeds; with a bound service it queues the task and runs the checks at once. validator must be
 * set before the call, or synchronized throws NullPointerException.
 */
package app.license;

import android.content.Intent;

import codec.DecodeException;
import codec.StringDecoder;

import app.licensecheck.LicenseChecker;

import licensing.LicenseCheckTask;
import licensing.LicenseValidator;

public abstract class LicenseState {

    public static String lastMessage = "";
    public static String lastError = "";

    public static LicenseChecker activity;
    public static LicenseValidator validator;

    public static final byte[] salt = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    public static void checkLicense() {
        LicenseValidator validator = LicenseState.validator;
        LicenseChecker activity = LicenseState.activity;
        // The policy check, the binding and the queueing all happen while holding the validator's
        // monitor.
        synchronized (validator) {
            if (validator.policy.allowAccess()) {
                LicenseChecker.reportLicensed(401);
                return;
            }
            LicenseCheckTask task = new LicenseCheckTask(validator.policy, new LicenseChecker(), activity, LicenseValidator.random.nextInt(), validator.packageName, validator.versionCode);
            if (validator.service == null) {
                try {
                    Intent intent = new Intent(new String(StringDecoder.decode("Y29tLmFuZHJvaWQudmVuZGluZy5saWNlbnNpbmcuSUxpY2Vuc2luZ1NlcnZpY2U=")));
                    intent.setPackage("com.android.vending");
                    // Flag 1 is Context.BIND_AUTO_CREATE; the validator itself is passed as the
                    // connection.
                    if (validator.context.bindService(intent, validator, 1)) {
                        validator.pendingChecks.offer(task);
                    } else {
                        validator.handleBindFailure(task);
                    }
                } catch (SecurityException e1) {
                    // A SecurityException while binding is reported as error 6; the task is then
                    // neither queued nor handed to handleBindFailure.
                    LicenseChecker.reportLicenseError(6);
                } catch (DecodeException exception) {
                    // The stack trace is only printed; the task is dropped and no result is
                    // reported.
                    exception.printStackTrace();
                }
            } else {
                validator.pendingChecks.offer(task);
                validator.runChecks();
            }
        }
    }


}
