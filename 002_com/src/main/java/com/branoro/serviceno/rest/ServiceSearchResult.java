package com.branoro.serviceno.rest;

/** One page of the service numbers found by name. */
public class ServiceSearchResult extends ServicePage {
}
