/*
 * Passes an OrganizationDepart, the type DeptUriFetcher delivers, through unchanged as a Glide
 * resource. Width, height and options are ignored and every source is accepted, so no decoding or
 * scaling takes place.
 */
package com.branoro.glide.decoder

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.branoro.model.OrganizationDepart

class DeptDecoder : ResourceDecoder<OrganizationDepart, OrganizationDepart> {

    override fun decode(source: OrganizationDepart, width: Int, height: Int, options: Options): Resource<OrganizationDepart>? {
        return SimpleResource(source)
    }

    override fun handles(source: OrganizationDepart, options: Options): Boolean {
        return true
    }
}
