/*
 * Serves fixed JSON bodies for a few API paths so the app can run against them without a server.
 * The payloads are raw string constants, and MockInterceptor.intercept matches a GET request's
 * encoded path against them. On a hit it builds a 200 application/json response from the trimmed
 * constant and never calls chain.proceed. Any other method or path goes on unchanged to the next
 * interceptor or the network. The constants share no state and are read only when a response is
 * built, so editing one affects only the path mapped to it.
 */
package com.brabetix.homeservice.data.network

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Served for GET paths ending in /marketplace/tags: an array of four tags, each with an icon URL
 * and an empty objectId and createdAt, so whatever parses it must accept empty strings in those
 * fields.
 */
const val getMarketplaceTag = """
    [
        {
            "objectId": "",
            "name": "Food",
            "iconUrl": "https://github.com/google/material-design-icons/blob/master/maps/drawable-xxhdpi/ic_local_dining_black_24dp.png?raw=true",
            "createdAt": ""
        },
        {
            "objectId": "",
            "name": "Home",
            "iconUrl": "https://github.com/google/material-design-icons/blob/master/action/drawable-xxhdpi/ic_home_black_24dp.png?raw=true",
            "createdAt": ""
        },
        {
            "objectId": "",
            "name": "Vehicle",
            "iconUrl": "https://github.com/google/material-design-icons/blob/master/maps/drawable-xxhdpi/ic_directions_car_black_24dp.png?raw=true",
            "createdAt": ""
        },
        {
            "objectId": "",
            "name": "Fashion",
            "iconUrl": "https://github.com/google/material-design-icons/blob/master/maps/drawable-xxhdpi/ic_local_offer_black_24dp.png?raw=true",
            "createdAt": ""
        }
    ]
"""


/**
 * Served for GET paths ending exactly in /marketplace/profile: one object holding a user and a
 * token string beside it. The user has a role, names and a permissions map whose categories list
 * is empty.
 */
const val getProfile = """{
  "user": {
    "role": "user",
    "_id": "5e9ace65ca46a2001c6e15ed",
    "userId": "e65t57b7HJV1HQsz6SXlcd1tCD52",
    "displayName": "Tester",
    "firstName": "นิติบุคคล",
    "lastName": "เดอะเบส พาร์คเวสต์",
    "__v": 0,
    "lastModified": "2020-05-22T06:45:23.909Z",
    "avatarUrl": "",
    "id": "5e9ace65ca46a2001c6e15ed",
    "permissions": {
      "root": [
        "own_topics:write",
        "own_topics:delete",
        "own_replies:write",
        "own_replies:delete"
      ],
      "categories": [
        
      ]
    }
  },
  "token": "<JWT_TOKEN>"
}"""

/**
 * Served for GET paths ending in /marketplace/profile/chat: five chat rooms, each with a talker, a
 * last message, a messageType of IMAGE or TEXT, and ISO-8601 timestamps with a -07:00 offset. The
 * count field is fixed at 20 and is not taken from the items.
 */
const val getChatRoom = """
{
  "count": 20,
  "items": [
  {
    "roomId": "5ec5f73b24f35b6676d89fc4",
    "talker": {
      "avatarUrl": "https://gravatar.com/avatar/ee156b4faf19634f01638e3b6935b37a?s=400&d=robohash&r=x",
      "displayName": "สมาชิกหมายเลข 168545621235",
      "firstName": "Franklin",
      "lastName": "Sallie",
      "id": "5ec5f73bd1ecdf4c255a368e",
      "lastModified": "2020-05-21T10:36:27-07:00",
      "role": "user",
      "userId": "5ec5f73bfa890ff79fc814a3"
    },
    "lastMessage": "sit consectetur elit esse do excepteur in sint velit ullamco",
    "messageType": "IMAGE",
    "createdAt": "2020-05-18T10:36:27-07:00",
    "updatedAt": "2020-05-20T10:36:27-07:00"
  },
  {
    "roomId": "5ec5f73ba06e799b18d7d206",
    "talker": {
      "avatarUrl": "https://gravatar.com/avatar/ee156b4faf19634f01638e3b6935b37a?s=400&d=retro&r=x",
      "displayName": "สมาชิกหมายเลข 1612352135",
      "firstName": "Pratt",
      "lastName": "Matthews",
      "id": "5ec5f73b74a0b71a1b25dd35",
      "lastModified": "2020-05-21T10:36:27-07:00",
      "role": "user",
      "userId": "5ec5f73bca265dcf82464da2"
    },
    "lastMessage": "commodo ex sunt commodo et aliquip proident excepteur quis amet",
    "messageType": "TEXT",
    "createdAt": "2020-05-15T10:36:27-07:00",
    "updatedAt": "2020-05-16T10:36:27-07:00"
  },
  {
    "roomId": "5ec5f73b1334c3376846b0ee",
    "talker": {
      "avatarUrl": "https://gravatar.com/avatar/a43cee0ee27f1f9d925c3a0a8b92519b?s=400&d=retro&r=x",
      "displayName": "สมาชิกหมายเลข 161232562123",
      "firstName": "Bond",
      "lastName": "Nielsen",
      "id": "5ec5f73bee2513bf403dd3eb",
      "lastModified": "2020-05-21T10:36:27-07:00",
      "role": "user",
      "userId": "5ec5f73bd74830e3218d3753"
    },
    "lastMessage": "ut velit ex aliquip adipisicing esse culpa officia ex culpa",
    "messageType": "IMAGE",
    "createdAt": "2020-05-21T08:36:27-07:00",
    "updatedAt": "2020-05-21T09:36:27-07:00"
  },
  {
    "roomId": "5ec5f73bfc9b3e1657661ab6",
    "talker": {
      "avatarUrl": "https://api.adorable.io/avatars/400/a43cee0ee27f1f9d925c3a0a8b92519b.png",
      "displayName": "สมาชิกหมายเลข 2316498432",
      "firstName": "Hendrix",
      "lastName": "Pearlie",
      "id": "5ec5f73b2c3368e3a5a29c4f",
      "lastModified": "2020-05-21T10:36:27-07:00",
      "role": "user",
      "userId": "5ec5f73bc34da4e0b0e7db2a"
    },
    "lastMessage": "duis Lorem proident aliqua sint nisi aliquip laboris non non",
    "messageType": "IMAGE",
    "createdAt": "2020-05-21T10:36:27-07:00",
    "updatedAt": "2020-05-21T10:36:27-07:00"
  },
  {
    "roomId": "5ec5f73b7631960a832236af",
    "talker": {
      "avatarUrl": "https://api.adorable.io/avatars/400/b5cdf552db347a69fe0ee4c7edeaa386.png",
      "displayName": "สมาชิกหมายเลข 12315612114",
      "firstName": "Sampson",
      "lastName": "Richardson",
      "id": "5ec5f73b08b0bd23ba968701",
      "lastModified": "2020-05-21T10:36:27-07:00",
      "role": "user",
      "userId": "5ec5f73bfd301d9a7d3d3080"
    },
    "lastMessage": "officia enim eu ex amet nisi occaecat mollit reprehenderit sunt",
    "messageType": "TEXT",
    "createdAt": "2020-05-21T10:36:27-07:00",
    "updatedAt": "2020-05-21T10:36:27-07:00"
  }
]
}"""

/**
 * Served for GET paths ending in /events: three events that all carry the same literal objectId
 * value and whose start and end times are equal. The count field is fixed at 0 and is not taken
 * from the items.
 */
const val mockEvents = """
{
  "count": 0,
  "items": [
    {
      "objectId": "string",
      "coverImageUrl": "https://api.staging.example/rails/active_storage/representations/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaHBBaXdVIiwiZXhwIjpudWxsLCJwdXIiOiJibG9iX2lkIn19--d0dea53198c7322166be7e8542d18f37c29e413d/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaDdCam9MY21WemFYcGxTU0lNTnpZNGVEYzJPQVk2QmtWVSIsImV4cCI6bnVsbCwicHVyIjoidmFyaWF0aW9uIn19--b63f30e2dad9a2e101e11d842d90d643841dbb72/B37D6FE1-EBE9-4F5C-8D66-03192A06FACB.jpeg?frontend_host=https%3A%2F%2Fweb.staging.example",
      "title": "KIDS BOXING CLASSES",
      "startDateTime": "2020-07-03T04:09:10.985Z",
      "endDateTime": "2020-07-03T04:09:10.985Z",
      "locationName": "Boxing House"
    },
    {
      "objectId": "string",
      "coverImageUrl": "https://api.staging.example/rails/active_storage/representations/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaHBBaGNVIiwiZXhwIjpudWxsLCJwdXIiOiJibG9iX2lkIn19--9d04bc5db3ad2d28632291b326b93f2480bf583c/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaDdCam9MY21WemFYcGxTU0lNTnpZNGVEYzJPQVk2QmtWVSIsImV4cCI6bnVsbCwicHVyIjoidmFyaWF0aW9uIn19--b63f30e2dad9a2e101e11d842d90d643841dbb72/SArtboard%201%20copy.jpg?frontend_host=https%3A%2F%2Fweb.staging.example",
      "title": "SETTHASIRI KRUNGTHEP KREETHA LIFE WELL-LIVED ",
      "startDateTime": "2020-07-03T04:09:10.985Z",
      "endDateTime": "2020-07-03T04:09:10.985Z",
      "locationName": "Setthasiri Krungthep Kreetha"
    },
    {
      "objectId": "string",
      "coverImageUrl": "https://api.staging.example/rails/active_storage/representations/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaHBBalFVIiwiZXhwIjpudWxsLCJwdXIiOiJibG9iX2lkIn19--d95af384191cb26cda80420ea4ed5aec28538c88/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaDdCam9MY21WemFYcGxTU0lNTnpZNGVEYzJPQVk2QmtWVSIsImV4cCI6bnVsbCwicHVyIjoidmFyaWF0aW9uIn19--b63f30e2dad9a2e101e11d842d90d643841dbb72/MULAN_Payoff_1sh(TH).jpg?frontend_host=https%3A%2F%2Fweb.staging.example",
      "title": "MULAN WATCHING MULAN @ SIAM PARAGON ",
      "startDateTime": "2020-07-03T04:09:10.985Z",
      "endDateTime": "2020-07-03T04:09:10.985Z",
      "locationName": "Siam Paragon"
    }
  ]
}
"""

/**
 * Served for GET paths that contain /events/ and end in /questions: four questions of types radio,
 * checkbox and text, with sortIndex 0, 0, 1 and 2. The text question has no choices key, so
 * consumers must accept its absence, and the two radio entries reuse the same choice ids.
 */
const val mockEventQuestions = """[
  {
    "id": "BaXw5rPzMNa6",
    "title": "Radio - Update",
    "status": "active",
    "type": "radio",
    "choices": [
      {
        "id": "OM5RoQNsUY31",
        "title": "4"
      },
      {
        "id": "R7Sq2MHeEa54",
        "title": "3"
      },
      {
        "id": "K58VHKlP8WrM",
        "title": "2"
      }
    ],
    "sortIndex": 0
  },
  {
    "id": "safdastgew",
    "title": "Radio - Update",
    "status": "active",
    "type": "radio",
    "choices": [
      {
        "id": "OM5RoQNsUY31",
        "title": "4"
      },
      {
        "id": "R7Sq2MHeEa54",
        "title": "3"
      },
      {
        "id": "K58VHKlP8WrM",
        "title": "2"
      }
    ],
    "sortIndex": 0
  },
  {
    "id": "JE__20jC2xV4",
    "title": "Checkbox - Update",
    "status": "active",
    "type": "checkbox",
    "choices": [
      {
        "id": "mGoYSmCf8c9v",
        "title": "4"
      },
      {
        "id": "ubnfmYezF-5b",
        "title": "3"
      },
      {
        "id": "iETXj-N6x7xI",
        "title": "2"
      }
    ],
    "sortIndex": 1
  },
  {
    "id": "123456",
    "title": "This is a text question",
    "status": "active",
    "type": "text",
    "sortIndex": 2
  }
]"""

/**
 * Answers GET requests for the paths above with the canned payloads, without a network call; any
 * other request goes on to the server.
 */
class MockInterceptor : Interceptor {
    /**
     * Chooses per request between a canned body and the real chain. Matching is by path only, so
     * host, base path and query are ignored, and a matched request never reaches the server or any
     * later interceptor.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // encodedPath excludes the query, so /events?page=2 still matches the /events branch,
        // while percent-encoded characters stay encoded and must match in that form.
        val path = request.url.encodedPath
        // A non-GET request gives null here and falls to the elvis return, so a POST to
        // /marketplace/tags goes to the server; a GET whose path matches no branch does the same.
        val body = (if (request.method != "GET") null else when {
            // Branches are tested top to bottom and the first hit wins. Because each checks the
            // end of the path, /api/marketplace/profile/chat matches only the chat branch and not
            // the profile branch below it.
            path.endsWith("/marketplace/tags") -> getMarketplaceTag
            path.endsWith("/marketplace/profile/chat") -> getChatRoom
            path.endsWith("/marketplace/profile") -> getProfile
            // Tested before the plain /events branch: /api/events/42/questions contains /events/
            // and ends in /questions, so it gets the questions, while /api/events/42 matches
            // neither branch and proceeds to the network.
            path.contains("/events/") && path.endsWith("/questions") -> mockEventQuestions
            path.endsWith("/events") -> mockEvents
            else -> null
        }) ?: return chain.proceed(request)
        // OkHttp's Response.Builder needs request, protocol, code and message set before build()
        // or it throws. The intercepted request is attached so callers see the URL they asked for,
        // and trimIndent strips the shared indentation and the blank first and last lines of the
        // constant without changing the JSON.
        return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(body.trimIndent().toResponseBody("application/json".toMediaType()))
                .build()
    }
}
