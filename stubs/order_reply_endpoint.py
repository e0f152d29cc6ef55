#!/usr/bin/env python3
"""Stand-in for the PaaS platform's order reply endpoint, which cannot be had here.

Accepts the replies that OrderReplyHelper posts (POST /apiproxy/v1/notifyResult), prints each one,
and answers the PaasOrderResponse success that the service reads. Start it with
    python3 stubs/order_reply_endpoint.py [port]
(port 18090 by default) and point the service at it with ORDER_REPLY_URL=http://127.0.0.1:PORT.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class ReplyHandler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        print(f"reply to {self.path}: {body}", flush=True)
        answer = json.dumps({"statusCode": 800, "message": "success"}).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18090
    HTTPServer(("127.0.0.1", port), ReplyHandler).serve_forever()
