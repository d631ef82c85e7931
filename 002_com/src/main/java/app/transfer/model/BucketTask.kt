/*
 * A transfer request carrying a Bucket, which can be replaced after construction; it adds no other
 * behaviour.
 */
package app.transfer.model

import app.filetransfer.TransferRequest
import com.drarezo.imfile.api.model.Bucket

class BucketTask(var bucket: Bucket) : TransferRequest()
