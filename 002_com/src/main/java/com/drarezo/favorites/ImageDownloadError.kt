package com.drarezo.favorites

/** A picture of a favorite could not be fetched (in time), so no image message is made from it. */
class ImageDownloadError : Exception("the image could not be downloaded")
