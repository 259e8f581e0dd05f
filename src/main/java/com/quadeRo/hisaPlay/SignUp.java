package com.quadeRo.hisaPlay;

/**
 * The sign-up screen that Intro opens.
 */
public class SignUp extends DashboardActivity {
}
