// Stand-in for Play In-App Review's ReviewInfo: the answer to a review flow request.
package com.google.android.play.core.review;

public final class ReviewInfo
{
}
