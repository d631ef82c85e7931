// Stand-in for the AMap search SDK's geocoder (com.amap.api.services.geocoder), which no registry serves.
package com.amap.api.services.geocoder;

/** The result of a forward (address to point) search, which the app never asks for. */
public class GeocodeResult {
}
