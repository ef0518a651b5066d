#!/usr/bin/env python3
"""Stand-in for the registration server, which can't be had here.

Serves the app's four POST routes on 127.0.0.1: a JSON body or form fields on /api/register and
/register.php. A registration with a non-blank fullName and phone is kept in memory, printed and
answered 200; otherwise 400. Other paths answer 404.
"""
import argparse
import json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from threading import Lock
from urllib.parse import parse_qs

ROUTES = ("/api/register", "/register.php")
FIELDS = ("fullName", "age", "gender", "education", "job", "caste", "city", "phone")
registrations = []
lock = Lock()


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        if self.path.split("?")[0] not in ROUTES:
            return self.answer(404, {"success": False, "message": "Not found"})
        raw = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        if "json" in self.headers.get("Content-Type", ""):
            try:
                fields = json.loads(raw)
            except ValueError:
                return self.answer(400, {"success": False, "message": "Body is not JSON"})
        else:
            fields = {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}
        person = {k: str(fields.get(k, "")).strip() for k in FIELDS}
        missing = [k for k in ("fullName", "phone") if not person[k]]
        if missing:
            return self.answer(400, {"success": False, "message": "Missing " + " and ".join(missing)})
        with lock:
            registrations.append(person)
            person["id"] = len(registrations)
        print(f"registered #{person['id']} via {self.path}: " + ", ".join(f"{k}={person[k]}" for k in FIELDS), flush=True)
        self.answer(200, {"success": True, "message": f"Registered {person['fullName']} with id {person['id']}"})

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    port = parser.parse_args().port
    print(f"registration server stand-in on http://127.0.0.1:{port}/", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
