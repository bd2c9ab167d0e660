// Stand-in for firebase-jobdispatcher (not served): the job a JobService is asked to run.
package com.firebase.jobdispatcher;

public final class JobParameters {

    JobParameters() {
    }
}
